/*
 * Shows the tracking result for one waybill number passed in the launching Intent. onCreate reads
 * the extras, binds the views and starts fetchTracking. fetchTracking posts the number to one of
 * two endpoints, chosen by ApiConfig.useJneApi and the courier code, then checks the reply's
 * status. It writes the body into matching database rows when the screen was opened as monitored,
 * then fills the summary fields and a list of inflated history rows. Four small helpers switch
 * visibility between the loading, error and scroll layouts, and the retry button runs the same
 * fetch again.
 */
package com.ralviza.ongkoskirim.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.ralviza.ongkoskirim.MainActivity;
import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;
import com.ralviza.ongkoskirim.entity.resi.Manifest;
import com.ralviza.ongkoskirim.entity.resi.ResiRequest;
import com.ralviza.ongkoskirim.entity.resi_jne.History;
import com.ralviza.ongkoskirim.entity.resi_jne.JNEResiRequest;
import com.ralviza.ongkoskirim.entity.resi_jne.Result;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.DatabaseHelper;
import unnamed.ProgressHelper;
import unnamed.ParamUtil;

public class ResiHasilActivity extends AppCompatActivity {

    public AsyncHttpClient httpClient;
    public Context baseContext;
    public TextView headerText, courierText, awbText, dateText, originText, destinationText, senderText, receiverText, statusText;
    public Button confirmButton, monitorButton;
    public ScrollView mainScroll;
    public RelativeLayout loadingLayout, errorLayout;
    public LinearLayout detailContainer;
    /**
     * The first three are filled from Intent extras in onCreate. getStringExtra returns null for
     * an absent extra, so these empty defaults do not survive a missing extra. resultJson holds
     * the last response body that passed the status check.
     */
    public String resiNumber = "", ownerName="", courierCode ="",resultJson="";
    /**
     * isMonitored decides whether onSuccess rewrites stored rows. fromWidget decides whether a
     * progress loader is created and whether widgets are refreshed on exit.
     */
    public boolean isMonitored = false, fromWidget=false;
    public ProgressHelper loader;
    public DatabaseHelper dbHelper;
    public Toolbar toolbar;

    /**
     * This leaves loadingLayout untouched. It is only reached from the retry button, right before
     * fetchTracking swaps the scroll for the loading layout again.
     */
    public final void showDetailView() {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts in call
        // order, so these helpers can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorLayout.setVisibility(View.GONE);
                mainScroll.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * This does not touch errorLayout. Failure paths therefore call showErrorView right after it.
     * Both posts run in call order, so the scroll ends hidden and the error layout shown.
     */
    public final void hideLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
                mainScroll.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void fetchTracking(){
        resultJson="";
        showLoadingView();
        RequestParams params = new RequestParams();
        String url = "";
        // The same test picks the parser in onSuccess, so the request and the parsing always
        // agree on the service. The & evaluates both sides, so courierCode must not be null here.
        if(ApiConfig.useJneApi&courierCode.equals("jne")){
            url = ApiConfig.jneUrl;
            params.put("userType","0");
            // The key length 26 is passed as given; the number itself goes through
            // ParamUtil.encode under the "height" name.
            params.put("view","gkey" + ParamUtil.generateKey(26));
            params.put("height",ParamUtil.encode(resiNumber));
        }else {
            // This endpoint takes the number and the courier code as plain parameters.
            url = ApiConfig.waybillUrl;
            params.put("waybill", resiNumber);
            params.put("courier", courierCode);
        }
        // the request also carries a code built from its own parameters
        String activationCode = MainActivity.buildActivationCode(params.toString());
        // These two are added after the code is built, so they are not part of the string it was
        // computed from.
        params.put("volumetric","1");
        params.put("volume",activationCode);
        // This is set on the shared client, so it also applies to every later request made through
        // it.
        httpClient.setUserAgent("RajaOngkir Android");
        // Passing baseContext ties the request to the same context that onDestroy cancels by.
        httpClient.post(baseContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loader != null) {
                    loader.dismiss(getParent());
                }
                // The order matters: hideLoadingView makes the scroll visible and showErrorView
                // then hides it again.
                hideLoadingView();
                showErrorView();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a null body into the text "null".
                        Toast.makeText(ResiHasilActivity.this.baseContext, String.valueOf(responseString), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (loader != null) {
                    loader.dismiss(getParent());
                }
                try {
                    // A body that is not a JSON object throws here and reaches the catch below,
                    // which ends the screen.
                    JSONObject resi = new JSONObject(responseString);
                    if(ApiConfig.useJneApi&courierCode.equals("jne")) {
                        // For this service, status 0 means success and any other value closes the
                        // screen with a retry-later message.
                        if (resi.getInt("status") != 0) {
                            Toast.makeText(ResiHasilActivity.this.baseContext, "Resi belum tersedia, coba beberapa saat lagi.", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                    }else {
                        // The other service nests its result code two objects deep, and only 200
                        // passes. A missing key throws JSONException and is handled the same way
                        // as a bad code.
                        if (resi.getJSONObject("rajaongkir").getJSONObject("status").getInt("code") != 200) {
                            Toast.makeText(ResiHasilActivity.this.baseContext, "Resi belum tersedia, coba beberapa saat lagi.", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ResiHasilActivity.this.baseContext, "Resi belum tersedia, coba beberapa saat lagi.", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                hideLoadingView();
                // resultJson is set only after the status check passes. So the database and the
                // monitor button only ever get a validated body. It was reset in fetchTracking, so an empty
                // string means no valid result yet.
                resultJson=responseString;
                // Every stored row whose resi column matches gets the new body, so a number stored
                // twice is updated in each row. SQL errors are only logged and rendering still
                // goes ahead.
                if(isMonitored){
                    try {
                        List<Resi> list = ResiHasilActivity.this.dbHelper.resiDao.queryBuilder().where().like("resi",resiNumber).query();
                        for (Resi resi : list) {
                            resi.setValue(responseString);
                            ResiHasilActivity.this.dbHelper.resiDao.update(resi);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gson maps the body onto the entity classes. A field that is missing in
                        // the JSON comes back as null, which the null checks below rely on.
                        Gson gson = new Gson();
                        try {
                            if (ApiConfig.useJneApi & courierCode.equals("jne")) {
                                Result result = gson.fromJson( resultJson, JNEResiRequest.class).getResult();
                                // A null result ends the screen with the same message as a failed
                                // status check.
                                if (result == null) {
                                    Toast.makeText(ResiHasilActivity.this.baseContext, "Resi belum tersedia, coba beberapa saat lagi.", Toast.LENGTH_LONG).show();
                                    finish();
                                    return;
                                }

                                courierText.setText("Jalur Nugraha Ekakurir (JNE)");
                                awbText.setText(result.getCnote().getCnoteNo());
                                // Only the first detail entry is shown. An empty detail list
                                // throws IndexOutOfBoundsException. The catch below turns that
                                // into the error view and a network-failed toast.
                                dateText.setText(result.getDetail().get(0).getCnoteDate());
                                originText.setText(result.getDetail().get(0).getCnoteOrigin());
                                destinationText.setText(result.getDetail().get(0).getCnoteDestination());
                                senderText.setText(result.getDetail().get(0).getCnoteShipperName() + "\n" +
                                        result.getDetail().get(0).getCnoteShipperCity());
                                receiverText.setText(result.getDetail().get(0).getCnoteReceiverName() + "\n" +
                                        result.getDetail().get(0).getCnoteReceiverCity());
                                statusText.setText(result.getCnote().getPodStatus() + "\n" +
                                        result.getCnote().getCnoteReceiverName() + "\n" +
                                        result.getCnote().getCnoteDate());

                                LayoutInflater inflater = (LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // Without a history list, the summary fields stay filled but no
                                // rows are added. Returning here also skips the catch block.
                                if(result.getHistory()==null)return;
                                // This sorts the parsed list in place, in the order defined by
                                // History's compareTo. The same holds for Manifest below.
                                Collections.sort(result.getHistory());
                                for (History history : result.getHistory()) {
                                    // Each entry gets its own inflated row, and the row's two text
                                    // views are filled before the row is appended to
                                    // detailContainer.
                                    View layout = inflater.inflate(R.layout.manifest_item, null);
                                    TextView cityStatus = layout.findViewById(R.id.txt_man_citystatus);
                                    TextView date = layout.findViewById(R.id.txt_man_date);
                                    cityStatus.setText(history.getDesc());
                                    date.setText(history.getDate());
                                    ResiHasilActivity.this.detailContainer.addView(layout);
                                }
                            } else {
                                // The fully qualified name is used because a different Result
                                // class is already imported for the other branch.
                                com.ralviza.ongkoskirim.entity.resi.Result result = gson.fromJson( resultJson, ResiRequest.class).getRajaongkir().getResult();
                                if (result == null) {
                                    Toast.makeText(ResiHasilActivity.this.baseContext, "Resi belum tersedia, coba beberapa saat lagi.", Toast.LENGTH_LONG).show();
                                    finish();
                                    return;
                                }

                                courierText.setText(result.getSummary().getCourierName());
                                awbText.setText(result.getSummary().getWaybillNumber());
                                // The date and time come from separate fields and are joined with
                                // one space.
                                dateText.setText(result.getDetails().getWaybillDate() + " " + result.getDetails().getWaybillTime());
                                originText.setText(result.getDetails().getOrigin());
                                destinationText.setText(result.getDetails().getDestination());
                                senderText.setText(result.getDetails().getShippperName() + "\n" +
                                        result.getDetails().getShipperCity());
                                receiverText.setText(result.getDetails().getReceiverName() + "\n" +
                                        result.getDetails().getReceiverCity());
                                statusText.setText(result.getDeliveryStatus().getStatus() + "\n" +
                                        result.getDeliveryStatus().getPodReceiver() + "\n" +
                                        result.getDeliveryStatus().getPodDate() + "\n" +
                                        result.getDeliveryStatus().getPodTime());

                                LayoutInflater inflater = (LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                if(result.getManifest()==null)return;
                                Collections.sort(result.getManifest());
                                for (Manifest manifest : result.getManifest()) {
                                    View layout = inflater.inflate(R.layout.manifest_item, null);
                                    TextView cityStatus = layout.findViewById(R.id.txt_man_citystatus);
                                    TextView date = layout.findViewById(R.id.txt_man_date);
                                    // Each row shows the description above the city name, and the
                                    // date above the time.
                                    cityStatus.setText(manifest.getManifestDescription() + "\n" + manifest.getCityName());
                                    date.setText(manifest.getManifestDate() + "\n" + manifest.getManifestTime());
                                    ResiHasilActivity.this.detailContainer.addView(layout);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            hideLoadingView();
                            showErrorView();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ResiHasilActivity.this.baseContext, ResiHasilActivity.this.getString(R.string.network_failed), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public final void showErrorView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorLayout.setVisibility(View.VISIBLE);
                mainScroll.setVisibility(View.GONE);
            }
        });

    }

    public final void showLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
                mainScroll.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resi_hasil);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon and the home menu item both just close the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.setTitle(getString(R.string.reshas_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.reshas_title));
        }

        this.baseContext = getBaseContext();
        dbHelper = new DatabaseHelper(baseContext);
        this.httpClient = new AsyncHttpClient();
        // The timeout is given in milliseconds, so 30000 means 30 seconds.
        this.httpClient.setTimeout(30000);
        // A single-thread executor runs requests one at a time. onDestroy shuts this pool down.
        this.httpClient.setThreadPool(Executors.newSingleThreadExecutor());

        headerText = findViewById(R.id.txt_atas);
        loadingLayout = findViewById(R.id.rl_loading);
        errorLayout = findViewById(R.id.rl_error);
        confirmButton = findViewById(R.id.btn_confirm);
        mainScroll = findViewById(R.id.scroll_main);
        monitorButton = findViewById(R.id.btn_monitor);
        courierText = findViewById(R.id.txt_kurir);
        awbText = findViewById(R.id.txt_awb);
        dateText = findViewById(R.id.txt_date);
        originText = findViewById(R.id.txt_origin);
        destinationText = findViewById(R.id.txt_destination);
        senderText = findViewById(R.id.txt_pengirim);
        receiverText = findViewById(R.id.txt_penerima);
        statusText = findViewById(R.id.txt_status);
        // detailContainer receives the inflated history rows; nothing else is added to it in this
        // class.
        detailContainer = findViewById(R.id.ll_detail);

        resiNumber = getIntent().getStringExtra("resi");
        ownerName = getIntent().getStringExtra("nama");
        courierCode = getIntent().getStringExtra("kurir");
        // Both flags default to false when the launching Intent omits them.
        isMonitored = getIntent().getBooleanExtra("monitor",false);
        fromWidget =getIntent().getBooleanExtra("from_widget",false);
        if(resiNumber==null){
            finish();
        }
        // title_resi is formatted with the number and the owner name, and the result is rendered
        // from HTML markup.
        this.headerText.setText(Html.fromHtml(String.format(getString(R.string.title_resi), this.resiNumber,ownerName)));
        // The loader exists only when the screen was not opened from the widget. That is why the
        // request callbacks check for null and onDestroy checks fromWidget.
        if(!fromWidget) {
            loader = new ProgressHelper.Builder().setStyle(1).setCount(3).setActivity(this).build();
            loader.show();
        }
        // fetchTracking calls this again at its start. It is called here first so the loading
        // layout is up before the request is queued.
        showLoadingView();

        fetchTracking();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This first reveals the scroll and hides the error layout. fetchTracking then
                // swaps the scroll for the loading layout.
                dismissErrorView();
                reloadTracking();
            }
        });

        monitorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any existing row with a matching resi column blocks a second insert and
                    // shows the registration-failed message instead.
                    List<Resi> existing = dbHelper.resiDao.queryBuilder().where().like("resi",resiNumber).query();
                    if(existing.size()>0){
                        Toast.makeText(baseContext, getString(R.string.resmon_reg_failed),Toast.LENGTH_LONG).show();
                    }else {
                        // The row stores the owner name, courier code, number and whatever
                        // resultJson holds at the moment of the click.
                        Resi resi = new Resi(ownerName,courierCode,resiNumber,resultJson);
                        dbHelper.resiDao.create(resi);
                        Toast.makeText(baseContext, getString(R.string.resmon_reg_success),Toast.LENGTH_LONG).show();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void reloadTracking() {
        fetchTracking();
    }

    private void dismissErrorView() {
        showDetailView();
    }

    @Override
    public void onDestroy() {
        // Cancelling comes before shutdown, so requests tied to baseContext are stopped with
        // interruption allowed. Only after that does the executor stop taking new tasks.
        httpClient.cancelRequests(baseContext,true);
        httpClient.getThreadPool().shutdown();
        // The loader was built only when fromWidget is false, so this dismiss uses the same
        // condition.
        if(!fromWidget)
            loader.dismiss(getParent());
        // Widget launches refresh the widgets on exit, so they show rows updated in onSuccess.
        if(fromWidget)
            MainActivity.refreshWidgets(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up button, handled the same way as the toolbar's
        // navigation click.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
