/*
 * Shows shipping-cost results for one origin, destination and weight passed in as intent extras.
 * onCreate resolves both places from local tables and must set kotaAsal and kotaTujuan before
 * loadOngkir runs, since loadOngkir reads them. loadOngkir then sends one cost POST per courier
 * code on a three-thread pool. Each reply's callback parses the JSON with Gson and appends to the
 * shared ongkirItems list, which backs the adapter, then sorts it and flags the first item.
 * pgrLoading counts finished requests, and the adapter callbacks let the user share an item or
 * save it as a report row.
 */
package com.ralviza.ongkoskirim.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
import com.ralviza.ongkoskirim.entity.Kota;
import com.ralviza.ongkoskirim.entity.KotaKabupaten;
import com.ralviza.ongkoskirim.entity.KotaSubDomestik;
import com.ralviza.ongkoskirim.entity.OngkirItem;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;
import com.ralviza.ongkoskirim.entity.ongkir.Costs;
import com.ralviza.ongkoskirim.entity.ongkir.Hasil;
import com.ralviza.ongkoskirim.entity.ongkir.Result;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.KotaDataHelper;
import unnamed.BaseActivity;
import unnamed.Couriers;
import unnamed.CurrencyFormatter;
import unnamed.DateHelper;
import unnamed.ApiConfig;
import unnamed.OngkirAdapter;
import unnamed.ProgressHelper;
import unnamed.DatabaseHelper;

/**
 * Receives the adapter's share and save callbacks for a row position in ongkirItems.
 */
public class OngkirHasilActivity extends BaseActivity implements OngkirAdapter.OngkirActionListener {

    public ProgressHelper progressHelper;
    public KotaDataHelper database;

    /**
     * -1 means the extra was missing; these ids are sent as origin and destination and used as
     * primary keys for the place lookups.
     */
    public int idAsal = -1, idTujuan = -1;
    /**
     * Treated as kilograms: the request sends berat * 1000, so 1.5 becomes "1500.0".
     */
    public float berat = 1.0f;
    /**
     * Holds colon-separated courier codes after onCreate normalizes it; loadOngkir splits it on
     * ':'.
     */
    public String kurir = "all";
    public String asal, tujuan;

    public Kota kotaAsal = null, kotaTujuan = null;

    public Context context;
    public ListView lvHasil; // list hasil
    /**
     * Filled from every courier's response callback and cleared at the start of each loadOngkir
     * run.
     */
    public List<OngkirItem> ongkirItems = new ArrayList<>();
    public OngkirAdapter adapter;
    public RelativeLayout rlLoading, rlError;
    public Button btnConfirm;
    public DatabaseHelper reportStore;
    public Gson gson;

    public AsyncHttpClient client;
    /**
     * Created on the main thread in onCreate, so its posted work runs on the UI thread.
     */
    public Handler uiHandler;


    public static final String TAG = OngkirHasilActivity.class.getName();

    public TextView txtAtas;
    public ProgressBar pgrLoading;

    public Toolbar toolbar;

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
        database = new KotaDataHelper(context);
        reportStore = new DatabaseHelper(context);
        uiHandler = new Handler();
        client = new AsyncHttpClient();
        // Timeout in milliseconds for each cost request.
        client.setTimeout(30000);
        // At most three courier requests run at once; the pool is shut down in onDestroy.
        client.setThreadPool(Executors.newFixedThreadPool(3));
        gson = new Gson();
        // The first response that arrives, success or failure, dismisses this dialog.
        progressHelper = new ProgressHelper.Builder()
                .setStyle(1)
                .setCount(3)
                .setActivity(this)
                .build();
        progressHelper.show();


        txtAtas = findViewById(R.id.txt_atas);
        lvHasil = findViewById(R.id.lv_hasil);
        rlLoading = findViewById(R.id.rl_loading);
        rlError = findViewById(R.id.rl_error);
        btnConfirm = findViewById(R.id.btn_confirm);
        pgrLoading = findViewById(R.id.pgr_loading);

        // A missing id gives -1 and a missing weight gives 1.0.
        idAsal = getIntent().getIntExtra("id_asal", -1);
        idTujuan = getIntent().getIntExtra("id_tujuan", -1);
        berat = getIntent().getFloatExtra("berat", 1.0f);
        kurir = getIntent().getStringExtra("kurir");
        asal = getIntent().getStringExtra("asal");
        tujuan = getIntent().getStringExtra("tujuan");

        // Joins every courier code with ':' and then drops the trailing colon, so codes a and b
        // give "a:b:" and then "a:b".
        StringBuilder builder = new StringBuilder();
        for (String code: Couriers.CODES) {
            builder.append(code).append(":");
        }
        builder = new StringBuilder(builder.substring(0, builder.length()-1));


        // Null, empty and "all" each mean every courier.
        if (kurir == null) kurir = builder.toString();
        if (kurir.isEmpty()) kurir = builder.toString();
        if (kurir.equals("all")) kurir = builder.toString();


        // Only the full list counts one bar step per code; any other value, even several codes,
        // gets a max of 1 and the bar is hidden at once.
        if (kurir.equals(builder.toString())) {
            pgrLoading.setMax(Couriers.CODES.size());
        } else {
            pgrLoading.setMax(1);
            uiHandler.post(this::hideProgressBar);
        }


        // A comma in the place name selects the KotaSubDomestik table, otherwise the KotaKabupaten
        // table; an SQLException or a missing row leaves kotaAsal null.
        if (asal.contains(",")) {
            try {
                KotaSubDomestik domestik = database.getKotaSubDomestikDao().queryForId(idAsal);
                if (domestik != null)
                    kotaAsal = new Kota(domestik);
            } catch (SQLException ignore) {}
        } else {
            try {
                KotaKabupaten kabupaten = database.getKotaKabupatenDao().queryForId(idAsal);
                if (kabupaten != null)
                    kotaAsal = new Kota(kabupaten);
            } catch (SQLException ignore) {}

        }

        // Same table choice for the destination, keyed by idTujuan.
        if (tujuan.contains(",")) {
            try {
                KotaSubDomestik domestik = database.getKotaSubDomestikDao().queryForId(idTujuan);
                if (domestik != null)
                    kotaTujuan = new Kota(domestik);
            } catch (SQLException ignore) {}
        } else {
            try {
                KotaKabupaten kabupaten = database.getKotaKabupatenDao().queryForId(idTujuan);
                if (kabupaten != null)
                    kotaTujuan = new Kota(kabupaten);
            } catch (SQLException ignore) {}

        }

        // Closes the screen before the adapter and requests are set up, because loadOngkir and the
        // title both dereference the two places.
        if (kotaAsal == null) {
                Toast.makeText(context, "Gagal memuat data kota asal", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        if (kotaTujuan == null) {
            Toast.makeText(context, "Gagal memuat data kota tujuan", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        adapter = new OngkirAdapter(context, ongkirItems, this);
        lvHasil.setAdapter(adapter);

        // The resource string is a format with three slots filled by origin, destination and
        // weight, then rendered as HTML.
        txtAtas.setText(Html.fromHtml(String.format(getString(R.string.title_pengiriman), kotaAsal.toString(), kotaTujuan.toString(), String.valueOf(berat))));

        loadOngkir();

        // The confirm button reruns every courier request.
        btnConfirm.setOnClickListener(v -> retry());


    }

    private void hideProgressBar() {
        pgrLoading.setVisibility(View.GONE);
    }

    /**
     * Clears the list and resends all requests, then hides the error page.
     */
    private void retry() {
        loadOngkir();
        hideError();
    }


    /**
     * Sends one request per code without waiting; every callback writes to the same ongkirItems
     * list, so results from all couriers merge there.
     */
    public final void loadOngkir() {
        ongkirItems.clear();

        for (String courier: kurir.split(":")) {

            RequestParams params = new RequestParams();

            params.put("origin", String.valueOf(idAsal));
            params.put("destination", String.valueOf(idTujuan));

            // An empty kecamatan means the place came from the city table, so the type sent is
            // city; otherwise subdistrict.
            if (TextUtils.isEmpty(kotaAsal.getKecamatan())) {
                params.put("originType", "city");
            } else {
                params.put("originType", "subdistrict");
            }

            if (TextUtils.isEmpty(kotaTujuan.getKecamatan())) {
                params.put("destinationType", "city");
            } else {
                params.put("destinationType", "subdistrict");
            }

            // Converts kilograms to grams.
            params.put("weight", String.valueOf(berat * 1000));
            params.put("courier", courier);

            // Built from the parameter string before volumetric and volume are added; adding them
            // first would change the string the code is built from.
            String activationCode = MainActivity.buildActivationCode(params.toString());

            params.put("volumetric", "1");
            params.put("volume", activationCode);

            client.setUserAgent("RajaOngkir Android");
            client.post(context, ApiConfig.costUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failure still counts as a finished request for the bar.
                    Log.d(TAG, "responseString from server : "+ responseString);
                    postProgressIncrement();
                    progressHelper.dismiss(getParent());
                    hideLoading();
                    // Shows the error page only if no items have arrived from any courier at that
                    // moment.
                    uiHandler.post(this::showResultsOrError); // show error page when no data is obtained
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    postProgressIncrement();

                    // The first response dismisses the progress dialog, and later ones dismiss it
                    // again.
                    progressHelper.dismiss(getParent());
                    hideLoading();

                    hideError();

                    try {
                        // Any exception here, from bad JSON or a null part of the parsed tree,
                        // reaches the catch below; items added before it stay in the list.
                        Hasil hasil = gson.fromJson(responseString, Hasil.class);
                        for (Result result : hasil.getRajaongkir().getResults()) {
                            // Results with no costs are skipped.
                            if (result.getCosts().size() > 0) {
                                Costs firstCost = result.getCosts().get(0);
                                String name = result.getName();
                                String code = result.getCode();
                                // the first cost of a result decides whether its costs are added
                                if (firstCost.getCost().size() > 0) {

                                    for (Costs sub: result.getCosts()) {

                                        ongkirItems.add(new OngkirItem(name, code, berat, sub, String.valueOf(idAsal), String.valueOf(idTujuan), kotaAsal.toString(), kotaTujuan.toString()));

                                    }

                                }
                            }
                        }

                        // Sorts by OngkirItem's natural order across every courier received so
                        // far, so the flag below moves as later responses arrive.
                        Collections.sort(ongkirItems);

                        for (OngkirItem item: ongkirItems) {
                            // Every flag is reset first so only one item is marked after
                            // re-sorting.
                            item.setTermurah(false);
                        }

                        if (ongkirItems.size() > 0)
                            ongkirItems.get(0).setTermurah(true);

                        // The adapter is notified on the UI thread, where the list view reads the
                        // data.
                        runOnUiThread(() -> {
                            Collections.sort(ongkirItems);
                            adapter.notifyDataSetChanged();
                        });

                    } catch (Exception e) {
                        uiHandler.post(() -> {
                            Toast.makeText(context, "Beberapa data gagal di proses", Toast.LENGTH_LONG).show();
                        });
                    }
                }

                // Reached from onFailure through uiHandler, so it runs on the UI thread.
                private void showResultsOrError() {
                    if (ongkirItems.size() > 0){
                        hideError();
                    } else {
                        showError();
                    }
                }

            });
        }

        showLoading();
    }

    /**
     * Callbacks use this to move the bar on the UI thread.
     */
    public final void postProgressIncrement() {
        uiHandler.post(this::incrementProgress);
    }

    /**
     * Hides the bar once the count reaches the max; with three codes, the third finished request
     * hides it.
     */
    private void incrementProgress() {
        pgrLoading.setProgress(pgrLoading.getProgress()+1);
        if (pgrLoading.getProgress() >= pgrLoading.getMax())
            pgrLoading.setVisibility(View.GONE);
    }


    /**
     * Wrapped in runOnUiThread so it can be called from any thread; the error page and the list
     * swap visibility.
     */
    public final void hideError() {
        runOnUiThread(this::hideErrorView);
    }

    private void hideErrorView() {
        rlError.setVisibility(View.GONE);
        lvHasil.setVisibility(View.VISIBLE);
    }

    /**
     * The loading page and the list swap visibility on the UI thread.
     */
    public final void hideLoading() {
        runOnUiThread(this::hideLoadingView);
    }

    private void hideLoadingView() {
        rlLoading.setVisibility(View.GONE);
        lvHasil.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list so only the error page and its retry button show.
     */
    public final void showError() {
        runOnUiThread(this::showErrorView);
    }

    private void showErrorView() {
        rlError.setVisibility(View.VISIBLE);
        lvHasil.setVisibility(View.GONE);
    }

    /**
     * Called at the end of loadOngkir, after every request has been queued.
     */
    public final void showLoading() {
        runOnUiThread(this::showLoadingView);
    }

    private void showLoadingView() {
        rlLoading.setVisibility(View.VISIBLE);
        lvHasil.setVisibility(View.GONE);
    }


    /**
     * Cancels in-flight requests, allowing interruption, so their callbacks do not touch views
     * after this screen closes, then stops the pool and the dialog.
     */
    @Override
    public void onDestroy() {
        client.cancelRequests(context, true);
        client.getThreadPool().shutdown();
        progressHelper.dismiss(getParent());
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home button closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onShareClicked(int position) {
        share(this, ongkirItems, position);
    }

    /**
     * Opens the share chooser with the text of one listed item. The international result screen
     * shares its items the same way.
     */
    public static void share(Activity activity, List<OngkirItem> ongkirItems, int position) {
        // Harga is the cost divided by the weight, so a cost of 18000 for 2 kg gives 9000; Total
        // is the full cost.
        String msg = "Pengiriman dari " + ongkirItems.get(position).getAsal()
                + " ke " + ongkirItems.get(position).getTujuan()
                + " dengan berat " + ongkirItems.get(position).getBerat() + "Kg\n"
                + "Kurir : " + ongkirItems.get(position).getKurir() + "\n"
                + "Paket : " + ongkirItems.get(position).getPaket() + "\n"
                + "Harga : " + CurrencyFormatter.format((Double.valueOf(ongkirItems.get(position).getBiaya()).floatValue() / ongkirItems.get(position).getBerat())) + "\n"
                + "Total : " + CurrencyFormatter.format(Double.valueOf(ongkirItems.get(position).getBiaya()).floatValue()) + "\n"
                + "Lihat ongkir lainnya dengan aplikasi ongkos kirim by ongkosapp.example";

        // A plain-text send intent wrapped in a chooser titled with the share_to string.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");

        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_to)));
    }

    @Override
    public void onSaveClicked(int position) {
        OngkirLaporan laporan = new OngkirLaporan();

        laporan.setAsal_id(String.valueOf(idAsal));
        laporan.setTujuan_id(String.valueOf(idTujuan));
        laporan.setAsal(kotaAsal.toString());
        laporan.setTujuan(kotaTujuan.toString());

        laporan.setKurir(ongkirItems.get(position).getKurir_id());

        laporan.setBerat(berat);

        // The cost is truncated to an int, so 15000.9 becomes 15000.
        laporan.setBiaya((int) ongkirItems.get(position).getBiaya());
        laporan.setTanggal_kirim(DateHelper.today());
        laporan.setPaket(ongkirItems.get(position).getPaket());

        // On success the screen closes; on an SQLException it stays open and prints the stack
        // trace.
        try {
            reportStore.reportDao.create(laporan);
            Toast.makeText(context, getString(R.string.save_success), Toast.LENGTH_LONG).show();
            finish();
        } catch (SQLException e) {
            Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
