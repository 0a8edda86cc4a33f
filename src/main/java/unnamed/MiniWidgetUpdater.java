package unnamed;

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
     * Draws each widget whose id is given as a decimal string.
     */
    public static void sendUpdate(Context context, List<String> widgetIds) {
        for (String id : widgetIds) {
            WidgetHandlerMini.updateWidgetViews(context, Integer.parseInt(id));
        }
    }
}
