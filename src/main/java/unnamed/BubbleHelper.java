/*
 * Static accessor for notification bubble metadata that ignores its argument.
 */
package unnamed;

import android.app.Notification;

public final class BubbleHelper {

    /**
     * Always returns null.
     */
    public static Notification.BubbleMetadata getBubbleMetadata(BubbleHelper bubbleHelper) {
        return null;
    }
}
