package unnamed;

import android.content.Context;

import com.ralviza.ongkoskirim.widget.WidgetHandlerLarge;

import java.util.List;

/**
 * Redraws placed large widgets, each from its stored Widget row and the monitored waybill's value.
 */
public final class LargeWidgetUpdater {

    private LargeWidgetUpdater() {
    }

    /**
     * Draws each widget whose id is given as a decimal string.
     */
    public static void sendUpdate(Context context, List<String> widgetIds) {
        for (String id : widgetIds) {
            WidgetHandlerLarge.updateWidgetViews(context, Integer.parseInt(id));
        }
    }
}
