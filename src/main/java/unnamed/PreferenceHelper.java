package unnamed;

import android.content.Context;

/**
 * Stores how often the monitored waybills are checked in the background, in milliseconds.
 */
public class PreferenceHelper {

    public static final String PREFS_NAME = "monitor_prefs";
    /**
     * One hour, the first option of the settings screen.
     */
    public static final long DEFAULT_INTERVAL = 1000 * 60 * 60;

    public static long getInterval(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("interval", DEFAULT_INTERVAL);
    }

    public static void saveInterval(Context context, long millis) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong("interval", millis).apply();
    }
}
