/*
 * Opens the home screen once and clicks each of six buttons in turn. For each click it checks
 * which screen was launched, then builds that screen from the launching intent and checks that it
 * does not finish at once. The settings screen is opened on its own at the end.
 */
package com.ralviza.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralviza.ongkoskirim.view.CekOngkirActivity;
import com.ralviza.ongkoskirim.view.CekOngkirInternationalActivity;
import com.ralviza.ongkoskirim.view.CekResiActivity;
import com.ralviza.ongkoskirim.view.InputOngkirActivity;
import com.ralviza.ongkoskirim.view.LaporanActivity;
import com.ralviza.ongkoskirim.view.ResiMonitorActivity;
import com.ralviza.ongkoskirim.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CityData;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachHomeButtonOpensItsScreen() {
        // Runs before the home screen is built, so the address property it sets is in place before
        // any screen is created.
        ServiceTestSupport.startService();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(CityData.kotaList.isEmpty());

        // buttons and screens are parallel arrays: the button at index i must launch the screen at
        // index i.
        int[] buttons = {R.id.btn_ongkir, R.id.btn_ongkir_inter, R.id.btn_resi, R.id.btn_monitor,
                R.id.btn_input, R.id.btn_laporan};
        Class<?>[] screens = {CekOngkirActivity.class, CekOngkirInternationalActivity.class,
                CekResiActivity.class, ResiMonitorActivity.class, InputOngkirActivity.class,
                LaporanActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each call takes the next launched intent off the shadow's queue, so every turn of
            // the loop sees only the intent from its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // the screen opens from its own start without a crash
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            // The simple name is the failure message, so a screen that finishes names itself.
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
        }
        assertFalse(Robolectric.buildActivity(SettingActivity.class).setup().get().isFinishing());
    }
}
