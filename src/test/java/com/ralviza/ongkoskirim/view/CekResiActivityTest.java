/*
 * Tests the tracking-number screen under Robolectric. A valid check stores a history row, and also
 * a monitor row when asked, then opens the result screen and finishes. An empty name or number is
 * refused with a toast. History rows reopen a lookup, one row can be deleted after confirmation,
 * and the menu can clear them all. The rating prompt appears on the third opening once the first
 * launch is more than a day old.
 */
package com.ralviza.ongkoskirim.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.ongkir.ResiHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.LaunchPrompt;

@RunWith(RobolectricTestRunner.class)
public class CekResiActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened on the same application context as the screen, so the test reads the tables the
     * screen writes.
     */
    private final DatabaseHelper db = new DatabaseHelper(context);

    private CekResiActivity screen() {
        return Robolectric.buildActivity(CekResiActivity.class).setup().get();
    }

    @Test
    public void checkStoresHistoryAndMonitorRowAndOpensTheResult() throws Exception {
        CekResiActivity cek = screen();
        cek.nameEditText.setText("Budi");
        cek.resiEditText.setText("8825 1120 4571 6759");
        cek.kurirSpinner.setSelection(cek.kurirList.indexOf("jne"));
        cek.monitorCheckBox.setChecked(true);
        cek.checkButton.performClick();

        Intent next = shadowOf(cek).getNextStartedActivity();
        assertEquals(ResiHasilActivity.class.getName(), next.getComponent().getClassName());
        // Spaces typed in the number are removed: "8825 1120 4571 6759" is sent as
        // "8825112045716759".
        assertEquals("8825112045716759", next.getStringExtra("resi"));
        assertEquals("jne", next.getStringExtra("kurir"));
        assertEquals("Budi", next.getStringExtra("nama"));
        assertTrue(next.getBooleanExtra("monitor", false));
        assertEquals("8825112045716759", db.historyDao.queryForAll().get(0).getResi());
        assertEquals("jne", db.resiDao.queryForAll().get(0).getKurir());
        assertTrue(cek.isFinishing());
    }

    @Test
    public void emptyNameOrNumberIsRefused() throws Exception {
        CekResiActivity cek = screen();
        cek.resiEditText.setText("030028471234");
        cek.checkButton.performClick();
        // A missing name is answered with the name hint, and a missing number with the number
        // hint.
        assertEquals(context.getString(R.string.cekres_nama_hint), ShadowToast.getTextOfLatestToast());

        cek.nameEditText.setText("Budi");
        cek.resiEditText.setText("");
        cek.checkButton.performClick();
        assertEquals(context.getString(R.string.cekres_kode_hint), ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(cek).getNextStartedActivity());
        // Neither refusal stored a history row.
        assertEquals(0, db.historyDao.countOf());
        assertFalse(cek.isFinishing());
    }

    @Test
    public void historyReopensDeletesOneAndClearsAll() throws Exception {
        db.historyDao.create(new ResiHistory("Budi", "jne", "8825112045716759"));
        db.historyDao.create(new ResiHistory("Siti", "tiki", "030028471234"));
        db.historyDao.create(new ResiHistory("Andi", "jne", "8825112045716760"));
        CekResiActivity cek = screen();
        assertEquals(View.VISIBLE, cek.historyListView.getVisibility());

        // Row 1 is expected to be the second entry created; tapping the row itself starts the
        // lookup with its stored number, courier and name.
        cek.historyAdapter.getView(1, null, cek.historyListView).performClick();
        Intent next = shadowOf(cek).getNextStartedActivity();
        assertEquals("030028471234", next.getStringExtra("resi"));
        assertEquals("tiki", next.getStringExtra("kurir"));
        assertEquals("Siti", next.getStringExtra("nama"));

        // A new screen instance loads the history again before the delete.
        cek = screen();
        cek.historyAdapter.getView(0, null, cek.historyListView).findViewById(R.id.btn_delete).performClick();
        // The delete button only opens a dialog; the row is removed only when the dialog's
        // positive button is pressed.
        cek.dialog.getPositiveButton().performClick();
        List<ResiHistory> left = db.historyDao.queryForAll();
        assertEquals(2, left.size());
        // Row 0 held Budi's entry, so Siti's becomes the first one left, and the adapter also
        // drops to two rows.
        assertEquals("030028471234", left.get(0).getResi());
        assertEquals(2, cek.historyAdapter.getCount());

        shadowOf(cek).clickMenuItem(R.id.action_clear);
        cek.dialog.getPositiveButton().performClick();
        // Clearing needs the same confirmation, and it empties both the table and the adapter.
        assertEquals(0, db.historyDao.countOf());
        assertEquals(0, cek.historyAdapter.getCount());
        assertEquals(context.getString(R.string.dialog_del_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksToRateOnTheThirdOpeningAfterADay() {
        // The first launch is set two days back so the one-day condition holds, and only the
        // number of openings decides.
        context.getSharedPreferences(LaunchPrompt.PREFS, Context.MODE_PRIVATE).edit()
                .putLong("first", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L).apply();
        screen();
        screen();
        // There is no dialog after two openings; the third opening shows one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        screen();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
