package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Schedules the background check of monitored waybills: ResiStatusReceiver, repeated by AlarmManager.
 */
public final class AlarmHelper {

    private AlarmHelper() {
    }

    private static PendingIntent checkIntent(Context context) {
        Intent intent = new Intent(context, ResiStatusReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Runs the check every intervalMillis, the first one interval from now.
     */
    public static void schedule(Context context, long intervalMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, checkIntent(context));
    }

    /**
     * Cancels the scheduled check, if any.
     */
    public static void cancel(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(checkIntent(context));
    }
}
