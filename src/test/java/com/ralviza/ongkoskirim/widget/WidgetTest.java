/*
 * Places the large and mini home-screen widgets through the shadow AppWidgetManager and checks
 * what they render for a monitored row. setUp starts the service, then stores two monitored rows
 * whose values are fetched from that service by track(), so the widgets read real answers.
 * configure() creates a widget, opens WidgetConfigActivity with its id and clicks a row. The
 * config screen must then answer RESULT_OK with the same id, and the view the provider rendered is
 * returned for the text checks. The mini test also checks that deleting a widget removes its
 * stored row.
 */
package com.ralviza.ongkoskirim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.ServiceTestSupport;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;
import com.ralviza.ongkoskirim.view.ResiHasilActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ApiConfig;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(context);
    /**
     * Set in setUp, after the service has started.
     */
    private ShadowAppWidgetManager widgets;

    /** The stored value of a monitored row: the service's answer for the waybill. */
    private static String track(String kurir, String resi) throws Exception {
        // Posts to the same waybill URL the app uses, so the stored value has the same form as one
        // the app would save.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.waybillUrl).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form-encoded body written
        // below.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("waybill=" + resi + "&courier=" + kurir).getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body, read as UTF-8, becomes the row's stored value.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Before
    public void setUp() throws Exception {
        ServiceTestSupport.startService();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        db.resiDao.create(new Resi("Budi", "jne", "8825112045716759", track("jne", "8825112045716759")));
        db.resiDao.create(new Resi("Siti", "tiki", "030028471234", track("tiki", "030028471234")));
    }

    /** Places a widget and picks the monitored row for it in the configure screen. */
    private View configure(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout, int row) {
        // The shadow hands out a new widget id for the given provider and layout.
        int id = widgets.createWidget(provider, layout);
        Intent intent = new Intent(context, WidgetConfigActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigActivity config = Robolectric.buildActivity(WidgetConfigActivity.class, intent).setup().get();
        ListView list = config.findViewById(R.id.lv_widget_info);
        // The click uses a row view built by the list's own adapter, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // The result carries the same widget id, so the placed widget is tied to the chosen row.
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // Returns the view as the provider rendered it after configuration.
        return widgets.getViewFor(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void largeWidgetShowsTheLatestStepAndOpensTheResult() throws Exception {
        View view = configure(WidgetHandlerLarge.class, R.layout.widget_layout_large, 0);

        assertEquals("8825112045716759 (delivered)", text(view, R.id.txt_resi));
        assertEquals("DELIVERED TO ", text(view, R.id.txt_status));
        assertEquals("BUDI SANTOSO - JAKARTA PUSAT", text(view, R.id.txt_city));
        // The large widget shows the latest step's time as day-month-year, a comma, then hours and
        // minutes.
        assertEquals("04-05-2024, 10:15", text(view, R.id.txt_date));

        // Clicking the resi text starts ResiHasilActivity for that resi with from_widget set.
        view.findViewById(R.id.txt_resi).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResiHasilActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8825112045716759", open.getStringExtra("resi"));
        assertTrue(open.getBooleanExtra("from_widget", false));
    }

    @Test
    public void miniWidgetShowsStepAndCityAndForgetsADeletedWidget() throws Exception {
        View view = configure(WidgetHandlerMini.class, R.layout.widget_layout_mini, 1);

        assertEquals("030028471234 (process)", text(view, R.id.txt_resi));
        // The mini widget puts the step description and the city on two lines of one TextView.
        assertEquals("Paket dalam perjalanan ke [DENPASAR]\nSURABAYA", text(view, R.id.txt_status));

        // Configuration stored a row linking the widget id to the chosen monitored row.
        int id = db.widgetDao.queryForAll().get(0).getWidget();
        // Calling onDeleted directly with that id removes its stored row.
        new WidgetHandlerMini().onDeleted(context, new int[]{id});
        assertNull(db.widgetDao.queryForId(id));
    }
}
