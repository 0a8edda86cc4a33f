package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.ralviza.ongkoskirim.widget.WidgetHandlerMini;

import java.util.List;

/**
 * Redraws placed mini widgets, each from its stored Widget row and the monitored waybill's value.
 */
public final class MiniWidgetUpdater {

    private MiniWidgetUpdater() {
    }

    /**
     * Draws one widget; an id without a stored row is left as it is.
     */
    public static void update(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        WidgetHandlerMini.updateWidgetViews(context, widgetId);
    }

    /**
     * Draws each widget whose id is given as a decimal string.
     */
    public static void sendUpdate(Context context, List<String> widgetIds) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (String id : widgetIds) {
            update(context, appWidgetManager, Integer.parseInt(id));
        }
    }
}
