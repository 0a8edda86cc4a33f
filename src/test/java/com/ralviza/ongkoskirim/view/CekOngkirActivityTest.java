/*
 * Exercises the domestic cost form and its results screen under Robolectric against the local
 * shipping service, which the @Before hook starts once per JVM. The form tests type into the
 * fields, click check, and inspect the launched intent, the favorites table, the stored
 * preferences and the toasts. The results tests build the results screen from an intent and pump
 * the main looper until both loading views are gone. They then check the sorted items, the row
 * buttons and the error-and-retry path.
 */
package com.ralviza.ongkoskirim.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.ServiceTestSupport;
import com.ralviza.ongkoskirim.entity.OngkirItem;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import unnamed.Couriers;
import unnamed.DatabaseHelper;
import unnamed.OngkirPrefs;

@RunWith(RobolectricTestRunner.class)
public class CekOngkirActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the main looper, where loopj and AsyncTask post their results, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 turns of idle plus a 20 ms sleep, about ten seconds in all; the sleep
        // gives request threads time to post, and idle runs what they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more so that a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Checks the list is sorted by cost with only its first item marked cheapest. */
    static void assertCheapestFirst(List<OngkirItem> items) {
        // For each index the cheapest flag must equal i == 0, and each cost must be at least the
        // one before it; costs of 18000 up to 36000 in order pass.
        for (int i = 0; i < items.size(); i++) {
            assertEquals(i == 0, items.get(i).isTermurah());
            if (i > 0) assertTrue(items.get(i - 1).getBiaya() <= items.get(i).getBiaya());
        }
    }

    /** Clicks a row's button through the screen's own adapter. */
    static void clickRow(ListView list, int row, int button) {
        // A null convertView makes the adapter inflate and bind a fresh row for that position, so
        // the click reaches the listener the screen attached to it.
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
    }

    private CekOngkirActivity form(String asal, String tujuan, String berat) {
        CekOngkirActivity form = Robolectric.buildActivity(CekOngkirActivity.class).setup().get();
        form.asalInput.setText(asal);
        form.tujuanInput.setText(tujuan);
        form.beratInput.setText(berat);
        return form;
    }

    private OngkirHasilActivity results(Intent intent) throws InterruptedException {
        OngkirHasilActivity hasil = Robolectric.buildActivity(OngkirHasilActivity.class, intent).setup().get();
        waitFor(() -> hasil.pgrLoading.getVisibility() == View.GONE && hasil.rlLoading.getVisibility() == View.GONE);
        return hasil;
    }

    private Intent domestic(String kurir) {
        // The route is fixed as Malang to Denpasar (ids 256 and 114) at 1.5 kg; only the courier
        // varies between tests.
        return new Intent(context, OngkirHasilActivity.class).putExtra("id_asal", 256).putExtra("id_tujuan", 114)
                .putExtra("berat", 1.5f).putExtra("kurir", kurir).putExtra("asal", "Malang").putExtra("tujuan", "Denpasar");
    }

    @Before
    public void startService() {
        ServiceTestSupport.startService();
    }

    @Test
    public void typedPlacesOneCourierSavesFavoriteRemembersFormAndListsCheapestFirst() throws Exception {
        CekOngkirActivity form = form("malang, lowokwaru ", "surabaya", "1.5");
        // The position is taken from kurirList, so the test follows the spinner's own order.
        form.kurirSpinner.setSelection(CekOngkirActivity.kurirList.indexOf("jne"));
        form.favoriteCheckBox.setChecked(true);
        form.checkButton.performClick();

        // The typed "malang, lowokwaru " is saved trimmed and capitalised, and exactly once.
        assertEquals(1, new DatabaseHelper(context).favoriteDao.queryForEq("asal", "Malang, Lowokwaru").size());
        Intent intent = shadowOf(form).getNextStartedActivity();
        // The kota-and-kecamatan text resolves to id 3578, and Surabaya resolves to 444.
        assertEquals(3578, intent.getIntExtra("id_asal", -1));
        assertEquals(444, intent.getIntExtra("id_tujuan", -1));
        assertEquals("Surabaya", intent.getStringExtra("tujuan"));
        assertTrue(form.isFinishing());

        // A new form shows the last origin, weight and courier, read back from what the first
        // submit stored.
        CekOngkirActivity again = Robolectric.buildActivity(CekOngkirActivity.class).setup().get();
        assertEquals("Malang, Lowokwaru", again.asalInput.getText().toString());
        assertEquals("1.5", again.beratInput.getText().toString());
        assertEquals("jne", again.kurirSpinner.getSelectedItem());
        assertEquals(3578, new OngkirPrefs(context).getAsalId());
        // the remembered origin, retyped as another city, is looked up again
        again.asalInput.setText("Surabaya");
        again.tujuanInput.setText("Surabaya");
        again.checkButton.performClick();
        // Origin 444 rather than the stored 3578 shows that an edited origin is looked up by its
        // text, not taken from the preference.
        assertEquals(444, shadowOf(again).getNextStartedActivity().getIntExtra("id_asal", -1));

        OngkirHasilActivity hasil = results(intent);
        List<OngkirItem> items = hasil.ongkirItems;
        assertEquals(3, items.size());
        // 2 kg on the stand-in's JNE rate of 10000 per kg, same zone: OKE 90%, REG 100%, YES 180%
        assertEquals("OKE", items.get(0).getPaket());
        // 1.5 kg is billed as 2 kg: 2 × 10000 × 90% = 18000 comes first, and 2 × 10000 × 180% =
        // 36000 comes last.
        assertEquals(18000, items.get(0).getBiaya(), 0);
        assertEquals(36000, items.get(2).getBiaya(), 0);
        assertCheapestFirst(items);
        assertEquals(View.VISIBLE, hasil.lvHasil.getVisibility());
        assertFalse(hasil.progressHelper.dialog.isShowing());
    }

    @Test
    public void allCouriersAreMergedIntoOneSortedList() throws Exception {
        OngkirHasilActivity hasil = results(domestic("all"));

        Set<String> couriers = new HashSet<>();
        for (OngkirItem item : hasil.ongkirItems) couriers.add(item.getKurir_id());
        // Set equality: every courier code produced at least one item, and no other code appears.
        assertEquals(new HashSet<>(Couriers.CODES), couriers);
        assertCheapestFirst(hasil.ongkirItems);
        // The adapter shows the merged list itself, not the part from a single courier.
        assertEquals(hasil.ongkirItems.size(), hasil.lvHasil.getAdapter().getCount());
    }

    @Test
    public void shareOpensChooserWithTextAndSaveStoresReportAndCloses() throws Exception {
        OngkirHasilActivity hasil = results(domestic("tiki"));
        OngkirItem first = hasil.ongkirItems.get(0);

        clickRow(hasil.lvHasil, 0, R.id.btn_bagikan);
        Intent chooser = shadowOf(hasil).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent. Its text starts with the route, the weight from the
        // intent (1.5), and the courier and package of the shared row.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Pengiriman dari Malang ke Denpasar dengan berat 1.5Kg\n"
                + "Kurir : " + first.getKurir() + "\nPaket : " + first.getPaket()));

        // Saving the second row stores one report carrying that row's package and cost, with the
        // cost compared as an int.
        clickRow(hasil.lvHasil, 1, R.id.btn_simpan);
        List<OngkirLaporan> saved = new DatabaseHelper(context).reportDao.queryForAll();
        assertEquals(1, saved.size());
        assertEquals("tiki", saved.get(0).getKurir());
        assertEquals(hasil.ongkirItems.get(1).getPaket(), saved.get(0).getPaket());
        assertEquals((int) hasil.ongkirItems.get(1).getBiaya(), saved.get(0).getBiaya());
        assertEquals("Denpasar", saved.get(0).getTujuan());
        assertTrue(hasil.isFinishing());
    }

    @Test
    public void emptyFieldUnknownCityAndMalformedKotaKecamatanStayOnForm() {
        // The empty destination is caught first and answered with the destination hint as a toast.
        CekOngkirActivity form = form("Malang", "", "1");
        form.checkButton.performClick();
        assertEquals(form.getString(R.string.input_tujuan_hint), ShadowToast.getTextOfLatestToast());

        form.tujuanInput.setText("Atlantis");
        form.checkButton.performClick();
        assertEquals("Kota kabupaten tujuan tidak di temukan", ShadowToast.getTextOfLatestToast());

        // Three comma-separated parts do not fit the kota, kecamatan format.
        form.tujuanInput.setText("Malang, Klojen, Oro");
        form.checkButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Format kota dan kecamatan tujuan salah"));

        // None of the three inputs launched a screen or closed the form.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void failedRequestShowsErrorAndRetryLoadsAgain() throws Exception {
        OngkirHasilActivity hasil = results(domestic("kilat"));
        // The courier "kilat" makes the request fail: the error panel shows, the list is hidden
        // and the progress dialog is closed.
        assertEquals(View.VISIBLE, hasil.rlError.getVisibility());
        assertEquals(View.GONE, hasil.lvHasil.getVisibility());
        assertFalse(hasil.progressHelper.dialog.isShowing());

        hasil.kurir = "jne"; // as if the service knew the courier by now
        // The confirm button repeats the request, now with the courier set just above.
        hasil.btnConfirm.performClick();
        waitFor(() -> !hasil.ongkirItems.isEmpty());
        // Once items arrive, the error panel hides and the list shows again.
        assertEquals(View.GONE, hasil.rlError.getVisibility());
        assertEquals(View.VISIBLE, hasil.lvHasil.getVisibility());
    }
}
