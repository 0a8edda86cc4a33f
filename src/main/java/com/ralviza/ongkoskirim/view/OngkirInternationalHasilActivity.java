/*
 * Reads the route ids, weight and courier from the launching intent and looks up the route names
 * in CityData. It then sends one POST per courier code to the international cost URL. Each answer
 * adds its services to the shared ongkirItems list, sorts the list again and re-marks the cheapest
 * item, so the adapter shows a sorted list of whatever has arrived. pgrLoading counts answered
 * couriers up to the courier count. Retry clears the list and sends every request again, and
 * onDestroy cancels requests still running. Saving an item writes one OngkirLaporan through
 * dbHelper and closes the screen.
 */
package com.ralviza.ongkoskirim.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.ralviza.ongkoskirim.MainActivity;
import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.InterDestination;
import com.ralviza.ongkoskirim.entity.InterOrigin;
import com.ralviza.ongkoskirim.entity.OngkirItem;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;
import com.ralviza.ongkoskirim.entity.ongkirinter.Cost;
import com.ralviza.ongkoskirim.entity.ongkirinter.InternationalRequest;
import com.ralviza.ongkoskirim.entity.ongkirinter.Result;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.ApiConfig;
import unnamed.BaseActivity;
import unnamed.CityData;
import unnamed.DatabaseHelper;
import unnamed.DateHelper;
import unnamed.OngkirAdapter;
import unnamed.ProgressHelper;

/**
 * Shows international shipping costs from an origin city to a destination country for a given
 * weight. Like the domestic result screen it asks once per courier, lists all services cheapest
 * first, and each item can be shared or saved as a report.
 */
public class OngkirInternationalHasilActivity extends BaseActivity implements OngkirAdapter.OngkirActionListener {

    /** The couriers asked when "all" is chosen, as offered by the international form. */
    public static final String ALL_COURIERS = "pos:tiki:jne:slis:expedito";

    public static final String TAG = OngkirInternationalHasilActivity.class.getName();

    public ProgressHelper progressHelper;
    public DatabaseHelper dbHelper;

    /**
     * -1 means no id was passed. It then matches no origin or destination in the lookups below and
     * is still sent as "-1".
     */
    public int idAsal = -1, idTujuan = -1;
    public float berat = 1.0f;
    public String kurir = "all";
    public String asal, tujuan;

    public Context context;
    public ListView lvHasil;
    /**
     * The same list object goes to the adapter. Positions given to onShareClicked and
     * onSaveClicked index into it.
     */
    public List<OngkirItem> ongkirItems = new ArrayList<>();
    public OngkirAdapter adapter;
    public RelativeLayout rlLoading, rlError;
    public Button btnConfirm;
    public TextView txtAtas;
    public ProgressBar pgrLoading;
    public Toolbar toolbar;
    public Gson gson;

    public AsyncHttpClient client;
    public Handler uiHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongkir_hasil);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setTitle(getString(R.string.onghas_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.onghas_title));
        }

        context = getBaseContext();
        dbHelper = new DatabaseHelper(context);
        uiHandler = new Handler();
        client = new AsyncHttpClient();
        // 30000 ms, so a courier that has not answered after 30 seconds fails.
        client.setTimeout(30000);
        // At most three requests run at once. With all five couriers, the last two wait for a free
        // thread.
        client.setThreadPool(Executors.newFixedThreadPool(3));
        gson = new Gson();
        progressHelper = new ProgressHelper.Builder()
                .setStyle(1)
                .setCount(3)
                .setActivity(this)
                .build();
        // Any courier's first answer, success or failure, calls dismiss. This dialog therefore
        // covers only the wait for the first result.
        progressHelper.show();

        txtAtas = findViewById(R.id.txt_atas);
        lvHasil = findViewById(R.id.lv_hasil);
        rlLoading = findViewById(R.id.rl_loading);
        rlError = findViewById(R.id.rl_error);
        btnConfirm = findViewById(R.id.btn_confirm);
        pgrLoading = findViewById(R.id.pgr_loading);

        // The form passes only the ids; the names come from the same lists it searched.
        idAsal = getIntent().getIntExtra("id_asal", -1);
        idTujuan = getIntent().getIntExtra("id_tujuan", -1);
        berat = getIntent().getFloatExtra("berat", 1.0f);
        // getStringExtra returns null when the extra is absent; the check below handles that.
        kurir = getIntent().getStringExtra("kurir");

        // A linear scan where the first match wins. If no id matches, asal stays null and the
        // header's %s shows "null".
        for (InterOrigin origin : CityData.originList) {
            if (origin.getCity_id() == idAsal) {
                asal = origin.getCity_name();
                break;
            }
        }
        for (InterDestination destination : CityData.destinationList) {
            if (destination.getId() == idTujuan) {
                tujuan = destination.getCountry();
                break;
            }
        }

        // Null, empty or "all" all mean every courier, so later code never splits an empty string.
        // "all" becomes the five codes of ALL_COURIERS.
        if (kurir == null || kurir.isEmpty() || kurir.equals("all")) kurir = ALL_COURIERS;
        // The maximum is the number of requests: 5 for all couriers, 1 for a single one. A lone
        // courier needs no counter, so the bar is hidden.
        pgrLoading.setMax(kurir.split(":").length);
        if (pgrLoading.getMax() == 1) pgrLoading.setVisibility(View.GONE);

        adapter = new OngkirAdapter(context, ongkirItems, this);
        lvHasil.setAdapter(adapter);

        // String.valueOf(1.5f) gives "1.5", so the weight shows in kg as entered.
        txtAtas.setText(Html.fromHtml(String.format(getString(R.string.title_pengiriman), asal, tujuan, String.valueOf(berat))));

        loadOngkir();

        // The button is wired after the first load, and each press sends every request again.
        btnConfirm.setOnClickListener(v -> retry());
    }

    private void retry() {
        loadOngkir();
        hideError();
    }

    /**
     * Sends one POST per ":"-separated courier code; each answer adds its services to the shared
     * list, which is sorted again and its cheapest item marked.
     */
    public final void loadOngkir() {
        // The list is cleared first so a retry does not keep items from the previous attempt. The
        // notify empties the visible list at once.
        ongkirItems.clear();
        adapter.notifyDataSetChanged();

        // "pos:tiki" gives two requests, each with its own response handler.
        for (String courier : kurir.split(":")) {
            RequestParams params = new RequestParams();
            params.put("origin", String.valueOf(idAsal));
            params.put("destination", String.valueOf(idTujuan));
            // Weight is sent in whole grams: 1.5 kg is sent as "1500".
            params.put("weight", String.valueOf(Math.round(berat * 1000)));
            params.put("courier", courier);

            // The hash is taken before volumetric and volume are added, so it covers only origin,
            // destination, weight and courier. Adding parameters above this line changes the code
            // that is sent.
            String activationCode = MainActivity.buildActivationCode(params.toString());
            params.put("volumetric", "1");
            params.put("volume", activationCode);

            // The user agent is set on the shared client, so it applies to every request the
            // client sends.
            client.setUserAgent("RajaOngkir Android");
            // context tags the request, and onDestroy cancels by the same context.
            client.post(context, ApiConfig.internationalCostUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.d(TAG, "responseString from server : " + responseString);
                    // Failures count toward the progress too, so the bar reaches its maximum only
                    // after every courier has answered one way or the other.
                    incrementProgress();
                    progressHelper.dismiss(getParent());
                    hideLoadingView();
                    // The error page shows only when no other courier has given items.
                    if (ongkirItems.isEmpty()) showErrorView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    incrementProgress();
                    progressHelper.dismiss(getParent());
                    hideLoadingView();
                    // A success removes any error page shown after an earlier courier failed.
                    hideError();

                    // If one answer is malformed, a toast appears, but items added before the
                    // exception are kept and the list is still sorted below.
                    try {
                        // An empty body makes fromJson return null, and the next call then throws
                        // inside this try. A missing results list throws in the same way.
                        InternationalRequest request = gson.fromJson(responseString, InternationalRequest.class);
                        for (Result result : request.getRajaongkir().getResults()) {
                            for (Cost cost : result.getCosts()) {
                                // Each cost of each courier result becomes one item. The result's
                                // name and code fill the courier fields.
                                ongkirItems.add(new OngkirItem(result.getName(), result.getCode(), berat, cost, asal, tujuan));
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Beberapa data gagal di proses", Toast.LENGTH_LONG).show();
                    }

                    // The whole list is sorted on every answer because couriers answer in any
                    // order. For example, 250000 and 180000 from pos followed by 120000 from tiki
                    // end as 120000, 180000, 250000. The sort is stable, so equal costs keep their
                    // arrival order.
                    Collections.sort(ongkirItems);
                    // All flags are cleared first, because the cheapest item of an earlier answer
                    // may no longer be first.
                    for (OngkirItem item : ongkirItems) {
                        item.setTermurah(false);
                    }
                    // An empty list marks nothing.
                    if (ongkirItems.size() > 0) ongkirItems.get(0).setTermurah(true);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Runs after every request has been queued. The first answer's handler later hides this
        // view again.
        showLoadingView();
    }

    private void incrementProgress() {
        pgrLoading.setProgress(pgrLoading.getProgress() + 1);
        // With five couriers, the bar hides after the fifth answer.
        if (pgrLoading.getProgress() >= pgrLoading.getMax())
            pgrLoading.setVisibility(View.GONE);
    }

    public final void hideError() {
        rlError.setVisibility(View.GONE);
        lvHasil.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        rlLoading.setVisibility(View.GONE);
        lvHasil.setVisibility(View.VISIBLE);
    }

    private void showErrorView() {
        rlError.setVisibility(View.VISIBLE);
        lvHasil.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        rlLoading.setVisibility(View.VISIBLE);
        lvHasil.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Cancels requests still running, so their callbacks stop changing views.
        client.cancelRequests(context, true);
        // No new requests are accepted after this, and the pool's threads can end.
        client.getThreadPool().shutdown();
        progressHelper.dismiss(getParent());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShareClicked(int position) {
        // Sharing is passed to the domestic result screen's static helper, along with this
        // screen's list and the position.
        OngkirHasilActivity.share(this, ongkirItems, position);
    }

    @Override
    public void onSaveClicked(int position) {
        OngkirItem item = ongkirItems.get(position);
        OngkirLaporan laporan = new OngkirLaporan();
        // The ids are stored as text. A missing id is saved as "-1".
        laporan.setAsal_id(String.valueOf(idAsal));
        laporan.setTujuan_id(String.valueOf(idTujuan));
        laporan.setAsal(asal);
        laporan.setTujuan(tujuan);
        // The courier's code is stored, not its display name.
        laporan.setKurir(item.getKurir_id());
        laporan.setBerat(berat);
        // The cast drops any fraction: 125000.75 is stored as 125000.
        laporan.setBiaya((int) item.getBiaya());
        laporan.setTanggal_kirim(DateHelper.today());
        laporan.setPaket(item.getPaket());

        try {
            // create inserts a new row with a generated id each time, so saving the same item
            // twice gives two rows.
            dbHelper.reportDao.create(laporan);
            Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_LONG).show();
            // The screen closes only after a successful insert. On failure it stays open and the
            // user can try again.
            finish();
        } catch (SQLException e) {
            Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
