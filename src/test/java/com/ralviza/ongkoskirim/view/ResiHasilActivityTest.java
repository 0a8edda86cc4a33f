/*
 * Opens ResiHasilActivity with the extras the tracking form would send and checks what it shows
 * for each courier and form. Every test starts the service in setUp, and open() waits until the
 * screen has either finished or hidden its loading layout. Because one test switches the static
 * ApiConfig.useJneApi flag to false, tearDown sets it back to true. The waitFor helper is public
 * static and is imported by ResiMonitorActivityTest, so that class polls the same way.
 */
package com.ralviza.ongkoskirim.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.ServiceTestSupport;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ApiConfig;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ResiHasilActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the main looper, where loopj posts its callbacks, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 20 ms, about 10 s of sleeping,
        // before the test gives up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more so that running out of rounds fails the test instead
        // of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() {
        ServiceTestSupport.startService();
    }

    @After
    public void tearDown() {
        // The flag is static, so without this reset the false set by one test would carry into the
        // tests that run after it.
        ApiConfig.useJneApi = true;
    }

    private ResiHasilActivity open(String kurir, String resi, boolean monitor) throws InterruptedException {
        // The extras are read under the keys "resi", "nama", "kurir" and "monitor"; "monitor" says
        // the resi comes from a stored monitored row.
        Intent intent = new Intent(context, ResiHasilActivity.class).putExtra("resi", resi)
                .putExtra("nama", "Budi").putExtra("kurir", kurir).putExtra("monitor", monitor);
        ResiHasilActivity hasil = Robolectric.buildActivity(ResiHasilActivity.class, intent).setup().get();
        // An unknown resi in the JNE form closes the screen instead of hiding the loading layout,
        // so either condition ends the wait.
        waitFor(() -> hasil.isFinishing() || hasil.loadingLayout.getVisibility() == View.GONE);
        // A last idle runs UI work that was posted just before the wait ended.
        shadowOf(getMainLooper()).idle();
        return hasil;
    }

    private static String row(ResiHasilActivity hasil, int i, int id) {
        // Each child of detailContainer is one inflated manifest row; i picks the row and id picks
        // a TextView inside it.
        return ((TextView) hasil.detailContainer.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void rajaongkirFormShowsTheWaybillWithItsManifestOldestFirst() throws Exception {
        // False selects the other API form, which this test expects to give the fuller waybill
        // layout.
        ApiConfig.useJneApi = false;
        ResiHasilActivity hasil = open("jne", "8825112045716759", false);

        assertEquals("Jalur Nugraha Ekakurir (JNE)", hasil.courierText.getText().toString());
        assertEquals("8825112045716759", hasil.awbText.getText().toString());
        assertEquals("2024-05-02 09:12", hasil.dateText.getText().toString());
        assertEquals("MALANG", hasil.originText.getText().toString());
        // Receiver name and city share one TextView, joined by a newline.
        assertEquals("Budi Santoso\nJAKARTA PUSAT", hasil.receiverText.getText().toString());
        assertEquals("DELIVERED\nBUDI SANTOSO\n2024-05-04\n10:15", hasil.statusText.getText().toString());
        // Three manifest rows; the first holds the earliest step and the last holds the delivery
        // step.
        assertEquals(3, hasil.detailContainer.getChildCount());
        assertEquals("2024-05-02\n09:12", row(hasil, 0, R.id.txt_man_date));
        assertTrue(row(hasil, 2, R.id.txt_man_citystatus).startsWith("DELIVERED TO"));
    }

    @Test
    public void jneFormShowsTheWaybillAndUpdatesItsMonitoredRow() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        // A monitored row with an empty value is stored first, so the opened screen has a row to
        // overwrite.
        db.resiDao.create(new Resi("Andi", "jne", "8825112045716760", ""));
        ResiHasilActivity hasil = open("jne", "8825112045716760", true);

        assertEquals("8825112045716760", hasil.awbText.getText().toString());
        assertEquals("SURABAYA", hasil.originText.getText().toString());
        assertEquals("ON PROCESS\nAndi Pratama\n2024-05-06 13:30", hasil.statusText.getText().toString());
        assertEquals(2, hasil.detailContainer.getChildCount());
        assertEquals("2024-05-06 13:30", row(hasil, 0, R.id.txt_man_date));
        // With monitor set, the JSON the screen received replaces the stored value of the matching
        // row.
        assertEquals(hasil.resultJson, db.resiDao.queryForAll().get(0).getValue());
        assertTrue(hasil.resultJson.contains("\"cnote_no\""));
    }

    @Test
    public void registersForMonitoringOnceOnly() throws Exception {
        ResiHasilActivity hasil = open("tiki", "030028471234", false);
        DatabaseHelper db = new DatabaseHelper(context);

        // The first click stores the resi and reports success; the second finds it already stored
        // and reports failure.
        hasil.monitorButton.performClick();
        assertEquals(context.getString(R.string.resmon_reg_success), ShadowToast.getTextOfLatestToast());
        hasil.monitorButton.performClick();
        assertEquals(context.getString(R.string.resmon_reg_failed), ShadowToast.getTextOfLatestToast());

        List<Resi> rows = db.resiDao.queryForAll();
        // The duplicate click adds no row: exactly one remains, holding the courier, name and
        // service answer from the intent.
        assertEquals(1, rows.size());
        assertEquals("tiki", rows.get(0).getKurir());
        assertEquals("Budi", rows.get(0).getNama());
        assertTrue(rows.get(0).getValue().contains("\"waybill_number\":\"030028471234\""));
    }

    @Test
    public void unknownWaybillShowsTheErrorOrClosesInTheJneForm() throws Exception {
        ResiHasilActivity hasil = open("tiki", "000000000000", false);
        // open() returns once loading is hidden, but the error layout may only appear on a later
        // looper pass, so it is awaited separately.
        waitFor(() -> hasil.errorLayout.getVisibility() == View.VISIBLE);
        assertFalse(hasil.loader.dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Invalid waybill"));
        // On failure no answer is kept, so resultJson stays empty.
        assertEquals("", hasil.resultJson);

        ResiHasilActivity jne = open("jne", "000000000000", false);
        // The same unknown resi makes the JNE form close with a toast instead of showing the error
        // layout.
        assertTrue(jne.isFinishing());
        assertEquals("Resi belum tersedia, coba beberapa saat lagi.", ShadowToast.getTextOfLatestToast());
    }
}
