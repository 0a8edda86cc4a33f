/*
 * Saves the check interval twice from SettingActivity and checks that the second choice wins. It
 * must be stored in preferences, scheduled as the single repeating alarm aimed at
 * ResiStatusReceiver, and preselected when the screen is opened again.
 */
package com.ralviza.ongkoskirim.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.ralviza.ongkoskirim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.PreferenceHelper;
import unnamed.ResiStatusReceiver;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Picks a spinner position, saves, and requires that saving closes the screen.
     */
    private SettingActivity save(int position) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.intervalSpinner.setSelection(position);
        setting.saveButton.performClick();
        assertTrue(setting.isFinishing());
        return setting;
    }

    @Test
    public void savedIntervalSetsOneAlarmAndIsPreselected() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        save(4);
        save(2);

        // Position 2 stores six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000.
        assertEquals(6 * 60 * 60 * 1000L, PreferenceHelper.getInterval(context));
        // Two saves leave one alarm, so the later save replaces the earlier one instead of adding
        // a second.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(6 * 60 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(ResiStatusReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The reopened screen reads the stored interval back and selects position 2 again.
        assertEquals(2, again.intervalSpinner.getSelectedItemPosition());
        assertEquals(context.getString(R.string.setting_6jam), again.intervalSpinner.getSelectedItem().toString());
    }
}
