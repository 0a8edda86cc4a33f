/*
 * Checks one background waybill check by ResiStatusReceiver over stored Resi rows: each row's
 * value is refreshed from its tracking answer, a notification is posted when a newly delivered row
 * appears, and none is posted when nothing delivered changed or a request failed. setUp starts the
 * service through ServiceTestSupport and takes the shadow notification manager; check fires the
 * receiver, waits for all requests and reads the rows back.
 */
package unnamed;

import static com.ralviza.ongkoskirim.view.ResiHasilActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.ServiceTestSupport;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResiStatusReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own helper built from the
     * application context.
     */
    private final DatabaseHelper db = new DatabaseHelper(context);
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        ServiceTestSupport.startService();
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs one background check and waits until every pending row has answered or failed. */
    private List<Resi> check() throws Exception {
        ResiStatusReceiver receiver = new ResiStatusReceiver();
        receiver.onReceive(context, new Intent(context, ResiStatusReceiver.class));
        // The test polls until the count of completed requests reaches the number of pending rows,
        // since the answers come in after onReceive has returned.
        waitFor(() -> receiver.completedRequests == receiver.pendingResis.size());
        // Once every request is done, the client's thread pool must have been shut down.
        assertTrue(receiver.httpClient.getThreadPool().isShutdown());
        return db.resiDao.queryForAll();
    }

    @Test
    public void deliveredCountChangePostsTheNotification() throws Exception {
        db.resiDao.create(new Resi("Budi", "jne", "8825112045716759", ""));
        db.resiDao.create(new Resi("Siti", "tiki", "030028471234", ""));
        List<Resi> rows = check();

        // Row 0 is the jne waybill; its value must now hold the delivered status in the JNE answer
        // form.
        assertTrue(rows.get(0).getValue().contains("\"pod_status\":\"DELIVERED\""));
        assertTrue(rows.get(1).getValue().contains("\"status\":\"ON PROCESS\""));
        // The notification is looked up by tag "ONGKIR" and id 12223, and its text must be the
        // resi_change string.
        Notification posted = notifications.getNotification("ONGKIR", 12223);
        assertEquals(context.getString(R.string.resi_change),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Exactly one notification is posted, although two rows were checked.
        assertEquals(1, notifications.size());
    }

    @Test
    public void unchangedCountOrFailedRequestPostsNothing() throws Exception {
        db.resiDao.create(new Resi("Siti", "tiki", "030028471234", ""));
        db.resiDao.create(new Resi("Rudi", "tiki", "000000000000", ""));
        List<Resi> rows = check();

        // The known tiki waybill is refreshed with its tracking answer, while the unknown one
        // keeps its empty value, and no notification is posted.
        assertTrue(rows.get(0).getValue().contains("030028471234"));
        assertEquals("", rows.get(1).getValue());
        assertEquals(0, notifications.size());
    }
}
