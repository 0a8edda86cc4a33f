/*
 * Walks the international rate form through an unknown destination, then an unknown origin, and
 * finally two places it can find. The intent that the successful submit starts is then replayed
 * into OngkirInternationalHasilActivity. That screen's list, error layout and progress dialog are
 * checked, and a save from its first row must produce one stored report. The polling, row-click
 * and ordering helpers come from CekOngkirActivityTest, so both rate screens are checked the same
 * way.
 */
package com.ralviza.ongkoskirim.view;

import static com.ralviza.ongkoskirim.view.CekOngkirActivityTest.assertCheapestFirst;
import static com.ralviza.ongkoskirim.view.CekOngkirActivityTest.clickRow;
import static com.ralviza.ongkoskirim.view.CekOngkirActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.ServiceTestSupport;
import com.ralviza.ongkoskirim.entity.OngkirItem;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.CityData;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class OngkirInternationalHasilActivityTest {

    @Test
    public void formFindsPlacesThenAllCouriersAreListedCheapestFirstAndSaved() throws Exception {
        ServiceTestSupport.startService();
        Context context = RuntimeEnvironment.getApplication();
        // City data is loaded before the form is built, so the place lookups the form performs on
        // submit have data to match against.
        CityData.load(context);
        CekOngkirInternationalActivity form = Robolectric.buildActivity(CekOngkirInternationalActivity.class).setup().get();
        form.asalInput.setText("malang");
        form.tujuanInput.setText("Atlantis");
        form.beratInput.setText("2");
        form.checkButton.performClick();
        // The lookup finishes asynchronously, so the test polls the main looper until a toast
        // exists rather than reading it right after the click.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.negara_tujuan_not_found), ShadowToast.getTextOfLatestToast());

        // the origin found before does not stand in for an unknown one
        form.asalInput.setText("Atlantis");
        // The trailing space stays on purpose: the third submit reuses this text and succeeds,
        // which shows that surrounding spaces do not stop a match.
        form.tujuanInput.setText("japan ");
        form.checkButton.performClick();
        // A toast from the first submit is already present, so the wait is for this particular
        // message and not just any toast.
        waitFor(() -> form.getString(R.string.kota_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).peekNextStartedActivity());

        form.asalInput.setText("malang");
        // With the box checked, the successful submit also stores exactly one favourite row, keyed
        // by the id the form resolved for the destination.
        form.favoriteCheckBox.setChecked(true);
        form.checkButton.performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // This call takes the intent off the shadow's queue, so it is read only once, after the
        // wait above has seen it arrive.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(1, new DatabaseHelper(context).favoriteDao.queryForEq("tujuan_id", "92").size());

        OngkirInternationalHasilActivity hasil = Robolectric.buildActivity(OngkirInternationalHasilActivity.class, intent).setup().get();
        // The result screen fetches rates asynchronously and hides its loading view only once the
        // answers are in.
        waitFor(() -> hasil.pgrLoading.getVisibility() == View.GONE);
        List<OngkirItem> items = hasil.ongkirItems;
        // pos and tiki give two services each, jne, slis and expedito one
        assertEquals(7, items.size());
        // The shared helper checks that the costs never decrease from one row to the next.
        assertCheapestFirst(items);
        assertEquals("Japan", items.get(0).getTujuan());
        assertEquals(View.GONE, hasil.rlError.getVisibility());
        assertFalse(hasil.progressHelper.dialog.isShowing());

        clickRow(hasil.lvHasil, 0, R.id.btn_simpan);
        List<OngkirLaporan> saved = new DatabaseHelper(context).reportDao.queryForAll();
        assertEquals(1, saved.size());
        assertEquals("Malang", saved.get(0).getAsal());
        assertEquals(items.get(0).getKurir_id(), saved.get(0).getKurir());
        // The item's cost is cast to int to compare it with the saved report's cost.
        assertEquals((int) items.get(0).getBiaya(), saved.get(0).getBiaya());
        // A zero delta demands the exact weight typed into the form.
        assertEquals(2f, saved.get(0).getBerat(), 0f);
        // Saving a row also closes the result screen.
        assertTrue(hasil.isFinishing());
    }
}
