/*
 * Lets the user pick the refresh interval for the tracking alarm from five fixed choices. The
 * choices are held as IntervalOption items with a label and a length in milliseconds, shown in a
 * spinner. On opening, the spinner is set to the option whose millisecond value matches the saved
 * interval. Saving stores the chosen value, cancels the alarm, schedules it again with that period
 * and closes the screen.
 */
package com.ralviza.ongkoskirim.view;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.ongkoskirim.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmHelper;
import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.IntervalOption;
import unnamed.PreferenceHelper;

public class SettingActivity extends BaseActivity {

    public Context context;
    public DatabaseHelper dbHelper;
    public ArrayAdapter<IntervalOption> adapter;
    public Spinner intervalSpinner;
    public Button saveButton;
    public Toolbar toolbar;

    public List<IntervalOption> intervals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_monitor);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(getString(R.string.setting_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.setting_title));
        }

        context = getBaseContext();
        dbHelper = new DatabaseHelper(context);

        // Values are in milliseconds: 1000 * 60 * 60 = 3,600,000 for one hour; the largest, 24
        // hours, is 86,400,000 and still fits in an int.
        intervals.add(new IntervalOption(getString(R.string.setting_1jam), 1000 * 60 * 60));
        intervals.add(new IntervalOption(getString(R.string.setting_3jam), 1000 * 60 * 60 * 3));
        intervals.add(new IntervalOption(getString(R.string.setting_6jam), 1000 * 60 * 60 * 6));
        intervals.add(new IntervalOption(getString(R.string.setting_12jam), 1000 * 60 * 60 * 12));
        intervals.add(new IntervalOption(getString(R.string.setting_1hari), 1000 * 60 * 60 * 24));

        saveButton = findViewById(R.id.btn_simpan);
        intervalSpinner = findViewById(R.id.spn_resi);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, intervals);
        intervalSpinner.setAdapter(adapter);

        // If the saved interval matches none of the options, pos stays 0 and the first choice (one
        // hour) is shown selected.
        int pos = 0;
        for (int i = 0; i < intervals.size(); i++) {
            if (intervals.get(i).millis == PreferenceHelper.getInterval(context)) {
                pos = i;
                break;
            }
        }
        intervalSpinner.setSelection(pos);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected option is looked up twice by spinner position; the stored value is
                // the same one passed to schedule, and the alarm is cancelled before it is
                // scheduled again.
                PreferenceHelper.saveInterval(context, intervals.get(intervalSpinner.getSelectedItemPosition()).getMillis());
                AlarmHelper.cancel(context);
                AlarmHelper.schedule(context, intervals.get(intervalSpinner.getSelectedItemPosition()).getMillis());
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
