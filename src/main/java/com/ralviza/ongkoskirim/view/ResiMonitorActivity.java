/*
 * Shows the saved waybill (resi) entries from the local database and refreshes their tracking
 * status on demand. On an update, updateTracking splits stored entries into delivered ones, whose
 * stored response contains "DELIVERED", and pending ones. It then posts one request per pending
 * entry through a single-thread HTTP client. Each answer, success or failure, bumps finishedCount,
 * and onRequestFinished reloads the list once the count matches the pending total. Deletion,
 * either of all entries or of one row through the adapter listener, removes the database rows
 * first and then the in-memory list, followed by an adapter refresh.
 */
package com.ralviza.ongkoskirim.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.ongkoskirim.MainActivity;
import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;

import cz.msebera.android.httpclient.Header;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import me.drakeet.materialdialog.MaterialDialog;

import unnamed.ApiConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.ResiAdapter;
import unnamed.Scheduler;

public class ResiMonitorActivity extends BaseActivity implements ResiAdapter.Listener {

    public Toolbar toolbar;
    public ListView listView;
    public TextView headerText;
    public TextView hintText;
    public ProgressWheel progressWheel;
    public Scheduler scheduler;
    public Handler handler;
    public AsyncHttpClient httpClient;
    public ResiAdapter adapter;
    public Context context;
    /**
     * Shared by both delete dialogs so that their button listeners can dismiss the dialog that is
     * currently showing.
     */
    public MaterialDialog dialog;
    public DatabaseHelper dbHelper;
    /**
     * Backs the visible list; allResis and pendingResis are working lists rebuilt on each
     * updateTracking call.
     */
    public List<Resi> resis = new ArrayList<>();
    public List<Resi> allResis = new ArrayList<>();
    public List<Resi> pendingResis = new ArrayList<>();
    /**
     * Both counters are reset at the start of every update; finishedCount must reach
     * pendingResis.size() before the list is reloaded.
     */
    public int deliveredCount = 0;
    public int finishedCount = 0;

    public void updateTracking() {

        // Fresh lists and zeroed counters keep a previous run's totals from satisfying the
        // completion check early.
        allResis = new ArrayList<>();
        pendingResis = new ArrayList<>();
        deliveredCount = 0;
        finishedCount = 0;

        try {

            allResis = dbHelper.resiDao.queryForAll();
            for (Resi resi : allResis) {

                // An entry whose last stored response contains "DELIVERED" is counted but not
                // queried again; anything else, including a never-answered entry, is re-queried.
                if (resi.getValue().contains("DELIVERED")) {
                    deliveredCount += 1;
                } else {
                    pendingResis.add(resi);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // With nothing pending there are no callbacks to trigger onRequestFinished, so the
        // progress wheel is hidden here directly.
        if (pendingResis.size() == 0) {
            showList();
        } else {

            for (final Resi resi : pendingResis) {

                RequestParams params = new RequestParams();
                params.put("waybill", resi.getResi());
                params.put("courier", resi.getKurir());

                // The code is built from the query string holding only waybill and courier, before
                // volumetric and volume are added, so those two extra fields are not part of its
                // input.
                String query = params.toString();
                String activationCode = MainActivity.buildActivationCode(query);
                params.put("volumetric", "1");
                params.put("volume", activationCode);

                httpClient.setUserAgent("RajaOngkir Android");
                // Because the thread pool has a single thread, these posts run one after another
                // rather than in parallel; each still has its own callback.
                httpClient.post(context, ApiConfig.waybillUrl, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Failures count toward completion too, otherwise one failed request would
                        // leave the progress wheel showing forever.
                        finishedCount += 1;
                        onRequestFinished();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // store the new status before the list may be reloaded
                        resi.setValue(responseString);
                        try {
                            dbHelper.resiDao.update(resi);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        finishedCount += 1;
                        onRequestFinished();
                    }
                });
            }
        }
    }

    // reloads the list once every pending request has answered
    public final void onRequestFinished() {
        // Example: with 3 pending entries, the first two answers make the count 1 and 2; the third
        // makes it 3, which equals the size and triggers the reload.
        if (finishedCount == pendingResis.size()) {
            showList();
            loadResis();
        }
    }

    /**
     * Re-reads every row so that the statuses saved in onSuccess show up, and builds a new adapter
     * around the fresh list; later positions from deleteConfirm and openDetail index into this
     * list.
     */
    public final void loadResis() {

        try {
            resis = dbHelper.resiDao.queryForAll();
            adapter = new ResiAdapter(context, resis, this);

            // View changes are posted to the UI thread so that this method can be called from a
            // callback thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.setAdapter(adapter);
                    if (resis.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        hintText.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        hintText.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.GONE);
                progressWheel.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void showList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressWheel.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resi_monitor);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(getString(R.string.resmon_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.resmon_title));
        }

        // The base context is used for the database helper, the HTTP calls, the adapter and the
        // toasts.
        context = getBaseContext();
        dbHelper = new DatabaseHelper(context);
        handler = new Handler();

        httpClient = new AsyncHttpClient();
        // A single-thread executor makes the tracking requests run one at a time.
        httpClient.setThreadPool(Executors.newSingleThreadExecutor());
        // The timeout is in milliseconds, so 30000 gives 30 seconds per request.
        httpClient.setTimeout(30000);

        headerText = findViewById(R.id.txt_atas);
        listView = findViewById(R.id.lv_monitor);
        hintText = findViewById(R.id.txt_hint);
        progressWheel = findViewById(R.id.progress_wheel);

        try {
            resis = dbHelper.resiDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        adapter = new ResiAdapter(context, resis, this);
        listView.setAdapter(adapter);
        // If the query failed, resis is still the empty list from its initializer, so the hint
        // text is shown instead of the list.
        if (resis.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
        }

        scheduler = new Scheduler.Builder()
                .setPeriod(1)
                .setRetries(3)
                .setListener(this)
                .build();
        scheduler.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resi_monitor, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled with interruption allowed before the pool is shut down,
        // then the scheduler is stopped.
        httpClient.cancelRequests(context, true);
        httpClient.getThreadPool().shutdown();
        scheduler.stop(getParent());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_update) {

            // The progress wheel replaces the list until showList runs, either at once when
            // nothing is pending or after the last request answers.
            showProgress();
            updateTracking();

        } else if (id == R.id.action_clear) {

            dialog = new MaterialDialog(this)
                    .setTitle(getString(R.string.dialog_del_title))
                    .setMessage(getString(R.string.dialog_del_message))
                    .setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            try {

                                // Database rows go first; if that throws, the in-memory list stays
                                // intact and no success toast appears.
                                dbHelper.resiDao.delete(resis);
                                // Clearing in place, rather than assigning a new list, empties the
                                // same list object that was handed to the adapter's constructor.
                                resis.clear();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                                Toast.makeText(context, getString(R.string.dialog_del_success), Toast.LENGTH_LONG).show();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else if (id == R.id.action_setting) {
            startActivity(new Intent(getBaseContext(), SettingActivity.class));
        }

        // Update, clear and setting selections fall through to the superclass result instead of
        // returning true themselves.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void deleteConfirm(final int position) {
        dialog = new MaterialDialog(this)
                .setTitle(getString(R.string.dialog_del_title))
                .setMessage(getString(R.string.dialog_del_message))
                .setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {

                            // The position comes from the adapter and indexes resis; the row is
                            // deleted from the database before the same index is removed from the
                            // list.
                            dbHelper.resiDao.delete(resis.get(position));
                            resis.remove(position);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });

                            Toast.makeText(context, getString(R.string.dialog_del_success), Toast.LENGTH_LONG).show();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.dialog_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void openDetail(int position) {

        Intent intent = new Intent(context, ResiHasilActivity.class);
        // Waybill number, name and courier are passed along with monitor=true, and this screen
        // closes after starting the detail activity.
        intent.putExtra("resi", resis.get(position).getResi());
        intent.putExtra("nama", resis.get(position).getNama());
        intent.putExtra("kurir", resis.get(position).getKurir());
        intent.putExtra("monitor", true);
        startActivity(intent);
        finish();
    }
}
