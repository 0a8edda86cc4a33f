/*
 * Lets the user pick which saved shipment tracking number a newly placed home-screen widget will
 * show. onCreate reads the widget id from the launching intent, loads the stored Resi rows and
 * lists them. Tapping a row stores a Widget pairing that id with the chosen number, returns
 * RESULT_OK carrying the same id, and closes the screen.
 */
package com.ralviza.ongkoskirim.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviza.ongkoskirim.MainActivity;
import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.Widget;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.ResiAdapter;

public class WidgetConfigActivity extends Activity implements AdapterView.OnItemClickListener {

    public List<Resi> resiList = new ArrayList<>();
    public DatabaseHelper dbHelper;
    /**
     * Stays 0 when the intent has no extras, and becomes INVALID_APPWIDGET_ID when extras exist
     * but lack the id.
     */
    public int appWidgetId;
    public TextView infoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_widget_config);
        if (getIntent().getExtras() != null) {
            appWidgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        infoText = findViewById(R.id.txt_info1_widget);
        dbHelper = new DatabaseHelper(this);

        try {
            // On a query failure the list keeps its initial empty value, so the screen shows no
            // rows.
            resiList = dbHelper.resiDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        ResiAdapter adapter = new ResiAdapter(this, resiList);
        ListView listView = findViewById(R.id.lv_widget_info);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes resiList directly, because the adapter was built from that same list.
        Widget widget = new Widget(appWidgetId, resiList.get(position).getResi());
        try {
            // createOrUpdate keeps one row per widget id, so configuring the same widget again
            // replaces its earlier pick.
            dbHelper.widgetDao.createOrUpdate(widget);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The result has to carry the widget id together with RESULT_OK for the host to keep the
        // new widget.
        setResult(Activity.RESULT_OK, resultValue);

        finish();

        MainActivity.refreshWidgets(getBaseContext());
    }
}
