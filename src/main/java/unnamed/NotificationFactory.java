package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.view.ResiMonitorActivity;

/**
 * Builds the notification posted when monitored waybills change. A tap opens the monitor screen.
 */
public final class NotificationFactory {

    public static final String CHANNEL_ID = "resi_monitor";

    private NotificationFactory() {
    }

    /**
     * @param id request code of the tap intent
     */
    public static Notification create(Context context, String text, int id) {
        // Android 8 and later show nothing without a channel; creating an existing one is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.resmon_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, ResiMonitorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
    }
}
