/*
 * Draws the small home-screen widget for one tracked shipment, using a smaller layout.
 * updateWidgetViews finds the number paired with a widget id and parses its saved tracking JSON.
 * It shows the number with a delivered or in-process tag plus, when a manifest exists, the latest
 * entry's description with the city on a new line. Every tappable view opens the result screen.
 * onUpdate redraws each id and passes the ids to MiniWidgetUpdater, onReceive redraws the id
 * carried by any broadcast, and onDeleted removes the stored pairing rows.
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.MiniWidgetUpdater;

public class WidgetHandlerMini extends AppWidgetProvider {

    /**
     * Returns without calling updateAppWidget when no pairing row or no matching Resi exists, so
     * the widget keeps its last views.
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
            // The stored number acts as an SQL LIKE pattern, and the first matching row is used.
            resi = dbHelper.resiDao.queryBuilder().where().like("resi", widget.getResi()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();

        }

        if (resi == null) {
            return;
        }

        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout_mini);

        Intent configIntent = new Intent(context, ResiHasilActivity.class);
        configIntent.putExtra("resi", resi.getResi());
        configIntent.putExtra("nama", resi.getNama());
        configIntent.putExtra("monitor", true);
        configIntent.putExtra("kurir", resi.getKurir());
        configIntent.putExtra("from_widget", true);
        configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is 98687 followed by the widget id, so id 7 gives 986877. This gives
        // each widget a separate PendingIntent whose extras FLAG_UPDATE_CURRENT refreshes without
        // touching other widgets.
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, Integer.valueOf("98687" + widget.getWidget()), configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        views.setTextViewText(R.id.txt_resi, resi.getResi());
        // Overwrites the plain number with a tagged one: a JSON value containing DELIVERED gives
        // "ABC (delivered)", and any other value gives "ABC (process)".
        views.setTextViewText(R.id.txt_resi, resi.getValue().contains("DELIVERED") ? resi.getResi() + " (delivered)" : resi.getResi() + " (process)");

        ResiRequest resiRequest = gson.fromJson(resi.getValue(), ResiRequest.class);

        // A JNE body or an empty value has no manifest; then only the number and its state are drawn.
        Rajaongkir rajaongkir = resiRequest == null ? null : resiRequest.getRajaongkir();
        // Sorts by Manifest's compareTo, so the element picked below is the last one in that
        // order.
        if (rajaongkir != null && rajaongkir.getResult() != null) Collections.sort(rajaongkir.getResult().getManifest());

        if (rajaongkir != null && rajaongkir.getResult() != null && rajaongkir.getResult().getManifest().size() > 0) {
            Manifest resiManifest = rajaongkir.getResult().getManifest().get(rajaongkir.getResult().getManifest().size() - 1);
            // Empty defaults let status and place join directly. City Bandung with description
            // Delivered gives "Delivered\nBandung", and with no city the text is just "Delivered".
            String lokasi = "";
            String status = "";
            if (!TextUtils.isEmpty(resiManifest.getCityName())) {
                lokasi = "\n" + resiManifest.getCityName();
            }

            if (!TextUtils.isEmpty(resiManifest.getManifestDescription())) {
                // The whole description is shown, brackets included; it is not split into status
                // and place here.
                status = resiManifest.getManifestDescription();
            }

            String tanggal = "-";
            if (!TextUtils.isEmpty(resiManifest.getManifestDate()) && !TextUtils.isEmpty(resiManifest.getManifestTime())) {
                tanggal = resiManifest.getManifestDate() + " " + resiManifest.getManifestTime();
            }
            views.setTextViewText(R.id.txt_status, status + lokasi);
        }

        // Only the number, the status and the info icon are tappable, and each opens the result
        // screen; this layout gets no monitor intent.
        views.setOnClickPendingIntent(R.id.txt_resi, configPendingIntent);
        views.setOnClickPendingIntent(R.id.txt_status, configPendingIntent);
        views.setOnClickPendingIntent(R.id.img_info, configPendingIntent);


        // Instruct the widget manager to update the widget


        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Called for every broadcast after the base dispatch. A missing id extra becomes 0, which
        // returns early unless a pairing row with id 0 exists.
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

        // Sends the ids as strings once every widget in the batch has been drawn.
        MiniWidgetUpdater.sendUpdate(context, widgetIds);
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
                // The try is inside the loop, so one failed delete does not skip the ids that
                // follow.
                dbHelper.widgetDao.deleteById(id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        MainActivity.refreshWidgets(context);
    }
}
