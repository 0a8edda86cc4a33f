/*
 * Tests the manual report form under Robolectric. A valid entry looks up both places, takes its
 * date from the picker, stores one report whose cost is price times weight, shows a success toast
 * and finishes. Each invalid input gets its own toast, and nothing is saved.
 */
package com.ralviza.ongkoskirim.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.CityData;
import unnamed.DatabaseHelper;
import unnamed.DateHelper;

@RunWith(RobolectricTestRunner.class)
public class InputOngkirActivityTest {

    /**
     * Fills the four fields in parameter order: origin, destination, weight and price.
     */
    private InputOngkirActivity open(String asal, String tujuan, String berat, String harga) {
        InputOngkirActivity form = Robolectric.buildActivity(InputOngkirActivity.class).setup().get();
        form.org.setText(asal);
        form.des.setText(tujuan);
        form.berat.setText(berat);
        form.harga.setText(harga);
        return form;
    }

    private List<OngkirLaporan> saved() throws Exception {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).reportDao.queryForAll();
    }

    @Test
    public void savesTypedReportWithPickedDateAndPriceTimesWeight() throws Exception {
        // origin typed as "kota, kecamatan" (district table), destination as a kabupaten
        CityData.load(RuntimeEnvironment.getApplication());
        // The price "10.000" uses a dot as the thousands separator; 10000 × 2 kg gives the 20000
        // checked below.
        InputOngkirActivity form = open("malang, lowokwaru ", "", "2", "10.000");
        // a city picked from the list counts only while the field still shows it
        form.des.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The list pick is then overwritten by typed text, which is looked up again and resolves
        // to id 444.
        form.des.setText("Surabaya");
        form.tanggal.performClick();
        // Months are zero-based, so 2 is March and the field shows "05-03-2024".
        form.datePickerDialog.updateDate(2024, 2, 5);
        form.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so the picker's result reaches the field before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05-03-2024", form.tanggal.getText().toString());

        form.simpan.performClick();

        List<OngkirLaporan> reports = saved();
        assertEquals(1, reports.size());
        OngkirLaporan report = reports.get(0);
        assertEquals("Malang, Lowokwaru", report.getAsal());
        assertEquals("Surabaya", report.getTujuan());
        assertEquals(1, new DatabaseHelper(RuntimeEnvironment.getApplication()).reportDao.queryForEq("tujuan_id", "444").size());
        // The test chooses no courier, yet the report carries "jne".
        assertEquals("jne", report.getKurir());
        assertEquals(2f, report.getBerat(), 0f);
        assertEquals(20000, report.getBiaya());
        assertEquals(DateHelper.parseDate("05-03-2024"), report.getTanggal_kirim());
        assertEquals(form.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void emptyFieldUnknownCityAndMalformedKotaKecamatanSaveNothing() throws Exception {
        InputOngkirActivity form = open("Malang, Atlantis", "Surabaya", "", "10000");
        form.tanggal.setText("05-03-2024");
        form.simpan.performClick();
        // The origin is invalid too, but the toast is for the empty weight, so weight is checked
        // before the places.
        assertEquals(form.getString(R.string.input_berat_hint), ShadowToast.getTextOfLatestToast());

        form.berat.setText("2");
        form.simpan.performClick();
        // An unknown kecamatan after a known city is reported as city not found.
        assertEquals("Kota kabupaten asal tidak di temukan", ShadowToast.getTextOfLatestToast());

        form.org.setText("Malang");
        form.des.setText("Malang, Lowokwaru, Klojen");
        form.simpan.performClick();
        // Three comma-separated parts in the destination fail the format check.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Format kota dan kecamatan tujuan salah"));

        form.des.setText("Atlantis");
        form.simpan.performClick();
        assertEquals("Kota kabupaten tujuan tidak di temukan", ShadowToast.getTextOfLatestToast());

        assertTrue(saved().isEmpty());
        assertFalse(form.isFinishing());
    }
}
