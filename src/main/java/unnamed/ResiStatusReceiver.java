/*
 * Rechecks stored Resi records each time a broadcast arrives. refreshResiStatus counts the records
 * whose value contains "DELIVERED", queues the others, and posts one request per queued record,
 * and each successful response is saved as that record's value. Every callback increments
 * completedRequests and calls notifyIfStatusChanged. Once all queued requests have answered, that
 * method recounts delivered records in the database. If the count differs from the earlier one, it
 * refreshes widgets and posts a notification. The counters, lists, client and database helper are
 * instance fields shared by these callbacks.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralviza.ongkoskirim.MainActivity;
import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class ResiStatusReceiver extends BroadcastReceiver {

    public AsyncHttpClient httpClient;
    public Context context;
    /**
     * The fixed id, used with the tag "ONGKIR", makes each new notice replace the previous one.
     */
    public final int notificationId = 12223;
    /**
     * deliveredCount is the baseline taken before any request; completedRequests counts finished
     * callbacks of either outcome.
     */
    public int completedRequests = 0, deliveredCount = 0;
    public List<Resi> allResis = new ArrayList<>(), pendingResis = new ArrayList<>();
    public NotificationManager notificationManager;
    public DatabaseHelper dbHelper;

    public ResiStatusReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;

        // A new client is built per broadcast with a 30 second timeout, and its single-thread
        // executor runs the requests one after another.
        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30 * 1000);
        httpClient.setThreadPool(Executors.newSingleThreadExecutor());
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        refreshResiStatus();
    }

    /**
     * Once every pending request has finished, notifies the user if the number of
     * delivered waybills changed.
     */
    public final void notifyIfStatusChanged() {
        // For example, with 3 pending records this acts only on the third completed callback.
        if (completedRequests == pendingResis.size()) {
            // The last answer is in, so the request thread of this broadcast can end.
            httpClient.getThreadPool().shutdown();
            int deliveredNow = 0;
            try {
                // Reads from the database, where onSuccess has already stored the new response
                // text.
                for (Resi resi : dbHelper.resiDao.queryForAll()) {
                    if (resi.getValue().contains("DELIVERED")) deliveredNow += 1;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // For example, a baseline of 2 and a recount of 3 triggers the widget refresh and
            // notification.
            if (deliveredNow != deliveredCount) {
                MainActivity.refreshWidgets(context);
                notificationManager.notify("ONGKIR", notificationId, NotificationFactory.create(context, context.getString(R.string.resi_change), 123));
            }
        }
    }

    public void refreshResiStatus() {
        // Counters are reset before recounting so the baseline reflects only the current database
        // contents.
        deliveredCount = 0;
        completedRequests = 0;
        dbHelper = new DatabaseHelper(context);
        try {
            allResis = dbHelper.resiDao.queryForAll();
            for (Resi resi : allResis) {
                if (resi.getValue().contains("DELIVERED")) {
                    deliveredCount += 1;
                } else {
                    pendingResis.add(resi);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // With nothing pending, no requests are sent.
        if (pendingResis.size() == 0) {
            return;
        }
        for (final Resi resi : pendingResis) {
            RequestParams params = new RequestParams();
            String url;
            // For the "jne" courier, and only when ApiConfig.useJneApi is set, the request uses
            // the alternate endpoint and parameter set; every other case posts waybill and
            // courier.
            if (resi.getKurir().equals("jne") && ApiConfig.useJneApi) {
                params.put("userType", "0");
                params.put("view", "gkey" + ParamUtil.generateKey(26));
                params.put("height", ParamUtil.encode(resi.getResi()));
                url = ApiConfig.jneUrl;
            } else {
                params.put("waybill", resi.getResi());
                params.put("courier", resi.getKurir());
                url = ApiConfig.waybillUrl;
            }
            // The code is built from the parameters before "volumetric" and "volume" are added, so
            // it covers only the earlier fields; moving these lines would change it.
            String code = MainActivity.buildActivationCode(params.toString());
            params.put("volumetric", "1");
            params.put("volume", code);
            httpClient.setUserAgent("RajaOngkir Android");
            httpClient.post(context, url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Failures still count, so the total can reach pendingResis.size().
                    completedRequests += 1;
                    notifyIfStatusChanged();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    completedRequests += 1;
                    // The raw response becomes the stored value, which the recount scans for
                    // "DELIVERED".
                    resi.setValue(responseString);
                    try {
                        dbHelper.resiDao.update(resi);
                        notifyIfStatusChanged();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
