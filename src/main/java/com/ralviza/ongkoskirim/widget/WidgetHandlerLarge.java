/*
 * Draws the large home-screen widget for one tracked shipment. updateWidgetViews looks up the
 * number stored for a widget id and reads the saved tracking JSON for that number. It fills the
 * layout with the number, a delivered or in-process tag and, when a manifest exists, the latest
 * entry's status, date and place. Taps open the result or monitor screens. The platform callbacks
 * feed into it: onUpdate redraws each id and hands the id list to LargeWidgetUpdater, onReceive
 * redraws the id named in any broadcast, and onDeleted drops the stored pairing rows.
 */
package com.ralviza.ongkoskirim.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.ralviza.ongkoskirim.MainActivity;
import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.Widget;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;
import com.ralviza.ongkoskirim.entity.resi.Manifest;
import com.ralviza.ongkoskirim.entity.resi.Rajaongkir;
import com.ralviza.ongkoskirim.entity.resi.ResiRequest;
import com.ralviza.ongkoskirim.view.ResiHasilActivity;
import com.ralviza.ongkoskirim.view.ResiMonitorActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.DateFormatter;
import unnamed.LargeWidgetUpdater;

public class WidgetHandlerLarge extends AppWidgetProvider {

    /**
     * Returns without calling updateAppWidget when no pairing row or no matching Resi is found, so
     * the widget keeps whatever it last showed.
     */
    public static void updateWidgetViews(Context context, int appWidgetId) {


        Widget widget = null;
        Resi resi = null;
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        Gson gson = new Gson();
        try {
            widget = dbHelper.widgetDao.queryForId(appWidgetId);
            if (widget == null) {
                return;
            }
            // like() uses the stored number as an SQL LIKE pattern and takes the first matching
            // row.
            resi = dbHelper.resiDao.queryBuilder().where().like("resi", widget.getResi()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();

        }

        if (resi == null) {
            return;
        }

        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout_large);

        Intent configIntent = new Intent(context, ResiHasilActivity.class);
        configIntent.putExtra("resi", resi.getResi());
        configIntent.putExtra("nama", resi.getNama());
        configIntent.putExtra("monitor", true);
        configIntent.putExtra("kurir", resi.getKurir());
        configIntent.putExtra("from_widget", true);
        configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the digits 98687 followed by the widget id, so id 12 gives 9868712.
        // Each widget gets its own PendingIntent, and FLAG_UPDATE_CURRENT cannot overwrite another
        // widget's extras.
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, Integer.valueOf("98687" + widget.getWidget()), configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent monitorIntent = new Intent(context, ResiMonitorActivity.class);
        monitorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same scheme with the prefix 986: id 12 gives 98612, which keeps it apart from the same
        // widget's result-screen intent.
        PendingIntent monitorPendingIntent = PendingIntent.getActivity(context, Integer.valueOf("986" + widget.getWidget()), monitorIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        views.setTextViewText(R.id.txt_resi, resi.getResi());
        // Replaces the plain number set just before. If the JSON text contains DELIVERED anywhere,
        // number ABC shows as "ABC (delivered)"; otherwise it shows as "ABC (process)".
        views.setTextViewText(R.id.txt_resi, resi.getValue().contains("DELIVERED") ? resi.getResi() + " (delivered)" : resi.getResi() + " (process)");

        ResiRequest resiRequest = gson.fromJson(resi.getValue(), ResiRequest.class);

        // A JNE body or an empty value has no manifest; then only the number and its state are drawn.
        Rajaongkir rajaongkir = resiRequest == null ? null : resiRequest.getRajaongkir();
        // Sorting uses Manifest's own compareTo, and the block below shows the last element, which
        // is the greatest in that order.
        if (rajaongkir != null && rajaongkir.getResult() != null) Collections.sort(rajaongkir.getResult().getManifest());

        if (rajaongkir != null && rajaongkir.getResult() != null && rajaongkir.getResult().getManifest().size() > 0) {
            Manifest resiManifest = rajaongkir.getResult().getManifest().get(rajaongkir.getResult().getManifest().size() - 1);
            String lokasi = "-";
            String status = "-";
            if (!TextUtils.isEmpty(resiManifest.getCityName())) {
                lokasi = resiManifest.getCityName();
            }

            if (!TextUtils.isEmpty(resiManifest.getManifestDescription())) {
                // A description such as "Received [JAKARTA]" splits into status "Received " and
                // place "JAKARTA". The bracketed place overrides the manifest's city name.
                if (resiManifest.getManifestDescription().contains("[")) {
                    status = resiManifest.getManifestDescription().split("\\[")[0];
                    lokasi = resiManifest.getManifestDescription().split("\\[")[1].replace("]", "");
                } else {
                    status = resiManifest.getManifestDescription();
                }
            }

            // Date and time are joined only when both are present; otherwise "-" is passed to both
            // DateFormatter calls.
            String tanggal = "-";
            if (!TextUtils.isEmpty(resiManifest.getManifestDate()) && !TextUtils.isEmpty(resiManifest.getManifestTime())) {
                tanggal = resiManifest.getManifestDate() + " " + resiManifest.getManifestTime();
            }
            views.setTextViewText(R.id.txt_status, status);
            views.setTextViewText(R.id.txt_date, DateFormatter.formatDate(tanggal) + ", " + DateFormatter.formatTime(tanggal));
            views.setTextViewText(R.id.txt_city, lokasi);
        }

        views.setOnClickPendingIntent(R.id.txt_date, configPendingIntent);
        views.setOnClickPendingIntent(R.id.txt_city, configPendingIntent);
        views.setOnClickPendingIntent(R.id.txt_resi, configPendingIntent);
        views.setOnClickPendingIntent(R.id.txt_status, configPendingIntent);
        views.setOnClickPendingIntent(R.id.img_info, configPendingIntent);

        views.setOnClickPendingIntent(R.id.btn_monitor, monitorPendingIntent);
        // The track button opens the same result screen as the text fields; only the monitor
        // button opens the monitor screen.
        views.setOnClickPendingIntent(R.id.btn_track, configPendingIntent);


        // Instruct the widget manager to update the widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Runs after the base class has dispatched the broadcast, and it runs for every action
        // received. With no id extra it uses 0, which returns early unless a pairing row with id 0
        // exists.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        updateWidgetViews(context, appWidgetId);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {



        List<String> widgetIds=new ArrayList<>();
        for (int appWidgetId : appWidgetIds) {
            widgetIds.add(String.valueOf(appWidgetId));

            updateWidgetViews(context, appWidgetId);

        }

        // Sends the ids as strings after each widget has been drawn once.
        LargeWidgetUpdater.sendUpdate(context, widgetIds);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Remove the stored settings of the deleted widgets
        super.onDeleted(context, appWidgetIds);
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        for (int id : appWidgetIds) {
            try {
                // Each id is deleted in its own try, so a failure on one id does not stop the
                // remaining deletions.
                dbHelper.widgetDao.deleteById(id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        MainActivity.refreshWidgets(context);
    }
}
