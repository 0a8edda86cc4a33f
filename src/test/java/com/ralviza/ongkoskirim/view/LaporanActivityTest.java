/*
 * Tests the report screen under Robolectric: a tab strip over a four-page ViewPager holding the
 * list, chart, total and delete fragments. Reports are written straight into the report table
 * through the DAO. The screen is then opened, a page is selected, and its fragment is found in the
 * fragment manager by type. The main looper is advanced after each page change or date pick,
 * before anything is read.
 */
package com.ralviza.ongkoskirim.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.j256.ormlite.dao.Dao;
import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.customview.SlidingTabLayout;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.DatabaseHelper;
import unnamed.DateHelper;
import unnamed.ShippingChartFragment;
import unnamed.ShippingDeleteFragment;
import unnamed.ShippingListFragment;
import unnamed.ShippingTotalFragment;

@RunWith(RobolectricTestRunner.class)
public class LaporanActivityTest {

    /**
     * Uses the same database the fragments query, so rows created here are what they show.
     */
    private final Dao<OngkirLaporan, Integer> dao =
            new DatabaseHelper(RuntimeEnvironment.getApplication()).reportDao;

    /**
     * Every report shares the route, courier, package and a weight of 2; only the date and the
     * cost vary.
     */
    private void save(String date, int biaya) throws Exception {
        OngkirLaporan report = new OngkirLaporan();
        report.setAsal("Malang");
        report.setTujuan("Surabaya");
        report.setKurir("jne");
        report.setPaket("REG");
        report.setBerat(2);
        report.setBiaya(biaya);
        report.setTanggal_kirim(DateHelper.parseDate(date));
        dao.create(report);
    }

    /**
     * Switches page without animation, settles the looper, then returns the first attached
     * fragment of the wanted type; if none is found, the test fails with the type's name.
     */
    private <T extends Fragment> T page(LaporanActivity screen, int position, Class<T> type) {
        screen.viewPager.setCurrentItem(position, false);
        settle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName());
    }

    private LaporanActivity open() {
        return Robolectric.buildActivity(LaporanActivity.class).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFourTabsAndATapSelectsItsPage() {
        LaporanActivity screen = open();
        SlidingTabLayout tabs = screen.slidingTabs;
        int[] titles = {R.string.action_daftar, R.string.action_grafik, R.string.action_total, R.string.action_hapus};
        // There is one tab view per page, titled in page order.
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(screen.getString(titles[i]), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(tabs.getChildAt(0).isSelected());

        // A tap on the third tab moves the pager there and moves the selected state off the first
        // tab.
        tabs.getChildAt(2).performClick();
        assertEquals(2, screen.viewPager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void listAndTotalTabsShowSavedReports() throws Exception {
        save("05-03-2024", 20000);
        save("06-03-2024", 15000);
        LaporanActivity screen = open();

        ListView list = page(screen, 0, ShippingListFragment.class).listView;
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the first report saved: weight 2 shows as "2 Kg", cost 20000 as "Rp 20.000",
        // and the courier is upper-cased.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Malang - Surabaya", text(row, R.id.txt_rute));
        assertEquals("JNE", text(row, R.id.txt_kurir));
        assertEquals("REG", text(row, R.id.txt_paket));
        assertEquals("2 Kg", text(row, R.id.txt_berat));
        assertEquals("Rp 20.000", text(row, R.id.txt_biaya));
        assertEquals("05-03-2024", text(row, R.id.txt_tanggal));

        View total = page(screen, 2, ShippingTotalFragment.class).getView();
        // 20000 + 15000 = 35000, shown as "Rp 35.000".
        assertEquals("Rp 35.000", text(total, R.id.txt_total_biaya));
        assertEquals("2 laporan", text(total, R.id.txt_jumlah));
    }

    @Test
    public void deleteTabDeletesOnlyAfterConfirmation() throws Exception {
        save("05-03-2024", 20000);
        LaporanActivity screen = open();
        ShippingDeleteFragment delete = page(screen, 3, ShippingDeleteFragment.class);
        assertEquals("1 laporan", text(delete.getView(), R.id.txt_jumlah));

        delete.getView().findViewById(R.id.btn_hapus).performClick();
        // The button alone deletes nothing; the count stays at 1 until the dialog is confirmed.
        assertEquals(1, dao.countOf());
        delete.dialog.getPositiveButton().performClick();
        assertEquals(0, dao.countOf());
        assertEquals(screen.getString(R.string.laporan_kosong), text(delete.getView(), R.id.txt_jumlah));

        // the Total tab beside it stayed attached and recounts when shown
        View total = page(screen, 2, ShippingTotalFragment.class).getView();
        // A sum of zero shows as "Rp 0", and the count line falls back to the empty-report
        // message.
        assertEquals("Rp 0", text(total, R.id.txt_total_biaya));
        assertEquals(screen.getString(R.string.laporan_kosong), text(total, R.id.txt_jumlah));
    }

    private static void pick(TextView field, DatePickerDialog picker, int year, int month, int day) {
        // Clicking the field opens the picker, the positive button applies the date, and settle
        // runs the follow-up work before the caller reads the chart.
        field.performClick();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void settle() {
        // Advances the main looper by 100 ms, running the tasks posted or delayed within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void chartSumsReportsOfOneDayAndRequeriesADateRange() throws Exception {
        // with no reports yet the range spinners still offer every value
        assertEquals(11, page(open(), 1, ShippingChartFragment.class).maxSpinner.getCount());
        save("05-03-2024", 10000);
        save("06-03-2024", 20000);
        save("05-03-2024", 5000);
        save("07-03-2024", 7000);
        // The two reports of 05-03 merge into one point: 10000 + 5000 = 15000 shows as 15, so y
        // values are in thousands, and labels use day/month/two-digit year.
        ShippingChartFragment chart = page(open(), 1, ShippingChartFragment.class);
        assertArrayEquals(new String[]{"05/03/24", "06/03/24", "07/03/24"}, chart.xLabels);
        assertArrayEquals(new float[]{15f, 20f, 7f}, chart.yValues[0], 0f);

        // the end day counts up to 23:50
        pick(chart.startDateView, chart.startDatePicker, 2024, 2, 6);
        // With only the start date changed, the chart still holds all three days; the range
        // applies once the end date is picked too.
        assertEquals(3, chart.xLabels.length);
        pick(chart.endDateView, chart.endDatePicker, 2024, 2, 7);
        assertArrayEquals(new String[]{"06/03/24", "07/03/24"}, chart.xLabels);
        // Dropping 05-03 leaves 20000 and 7000, shown as 20 and 7.
        assertArrayEquals(new float[]{20f, 7f}, chart.yValues[0], 0f);

        // the last option as minimum moves down one, keeping the maximum above it
        chart.minSpinner.setSelection(10);
        settle();
        settle();
        // Index 10 is the last of the 11 options; the result is a minimum of 1000, with the
        // maximum of 1100 just above it.
        assertEquals(1000, chart.minOption);
        assertEquals(1100, chart.maxOption);
    }
}
