/*
 * Exercises ResiMonitorActivity on three monitored rows that setUp stores fresh for each test, one
 * of which the service cannot answer. Updates are started either from the menu or by letting the
 * main looper clock run, and each wait lasts until the progress wheel is hidden. After an update,
 * the tests compare the stored values, the activity's counters and the status its adapter renders.
 * The last test follows the menu and row actions, which open settings, open one row and delete
 * rows behind a confirmation dialog.
 */
package com.ralviza.ongkoskirim.view;

import static android.os.Looper.getMainLooper;
import static com.ralviza.ongkoskirim.view.ResiHasilActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.ServiceTestSupport;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ResiMonitorActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new helper is made per test instance, and setUp adds the three rows after the service is
     * started.
     */
    private final DatabaseHelper db = new DatabaseHelper(context);

    @Before
    public void setUp() throws Exception {
        ServiceTestSupport.startService();
        db.resiDao.create(new Resi("Budi", "jne", "8825112045716759", ""));
        db.resiDao.create(new Resi("Siti", "tiki", "030028471234", ""));
        // unknown to the service: its request fails
        db.resiDao.create(new Resi("Rudi", "tiki", "000000000000", ""));
    }

    private static String status(ResiMonitorActivity monitor, int row) {
        // A fresh row view is built from the adapter each call, so the status shown is whatever
        // the adapter holds at that moment.
        return ((TextView) monitor.adapter.getView(row, null, monitor.listView).findViewById(R.id.txt_status)).getText().toString();
    }

    @Test
    public void updateFromTheMenuStoresAnswersAndCountsFailures() throws Exception {
        ResiMonitorActivity monitor = Robolectric.buildActivity(ResiMonitorActivity.class).setup().get();
        // Before any update, a row whose stored value is empty already shows this status.
        assertEquals("ON PROCESS", status(monitor, 0));

        shadowOf(monitor).clickMenuItem(R.id.action_update);
        waitFor(() -> monitor.progressWheel.getVisibility() == View.GONE);

        List<Resi> rows = db.resiDao.queryForAll();
        assertTrue(rows.get(0).getValue().contains("\"status\":\"DELIVERED\""));
        assertTrue(rows.get(1).getValue().contains("\"status\":\"ON PROCESS\""));
        // The failed request leaves its row's value empty rather than writing an error into it.
        assertEquals("", rows.get(2).getValue());
        // All three requests count as finished, including the failed one.
        assertEquals(3, monitor.finishedCount);
        assertEquals(View.VISIBLE, monitor.listView.getVisibility());
        assertEquals("DELIVERED", status(monitor, 0));
        assertEquals("ON PROCESS", status(monitor, 1));
    }

    @Test
    public void updateRepeatsWhileOpenAndSkipsDeliveredRows() throws Exception {
        ResiMonitorActivity monitor = Robolectric.buildActivity(ResiMonitorActivity.class).setup().get();
        // Advancing the looper clock by one minute lets the screen's own scheduled update run with
        // no menu click.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> monitor.progressWheel.getVisibility() == View.GONE);
        assertTrue(db.resiDao.queryForAll().get(0).getValue().contains("DELIVERED"));

        // A second minute runs the update again; the delivered row is left out, leaving the two
        // undelivered rows pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> monitor.progressWheel.getVisibility() == View.GONE);
        assertEquals(1, monitor.deliveredCount);
        assertEquals(2, monitor.pendingResis.size());
    }

    @Test
    public void opensOneSettingsDeletesOneAndAll() throws Exception {
        ResiMonitorActivity monitor = Robolectric.buildActivity(ResiMonitorActivity.class).setup().get();
        shadowOf(monitor).clickMenuItem(R.id.action_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());

        // Clicking row 1 opens the result screen for that row with monitor set, so the screen will
        // update the stored row.
        monitor.adapter.getView(1, null, monitor.listView).performClick();
        Intent open = shadowOf(monitor).getNextStartedActivity();
        assertEquals("030028471234", open.getStringExtra("resi"));
        assertEquals("tiki", open.getStringExtra("kurir"));
        assertTrue(open.getBooleanExtra("monitor", false));

        // Deleting row 0 needs the dialog's positive button; afterwards the former second row is
        // first.
        monitor.adapter.getView(0, null, monitor.listView).findViewById(R.id.btn_delete).performClick();
        monitor.dialog.getPositiveButton().performClick();
        assertEquals(2, db.resiDao.countOf());
        assertEquals("Siti", db.resiDao.queryForAll().get(0).getNama());

        // Clear removes every row from the database and also empties the adapter, again only after
        // confirmation.
        shadowOf(monitor).clickMenuItem(R.id.action_clear);
        monitor.dialog.getPositiveButton().performClick();
        assertEquals(0, db.resiDao.countOf());
        assertEquals(0, monitor.adapter.getCount());
    }
}
