/*
 * Runs the international shipping-cost check screen, with an origin city from CityData.originList,
 * a destination country from CityData.destinationList and a fixed courier list. The button handler
 * checks for empty fields and trims one trailing space from each place field, then starts
 * RouteLookupTask. The task resolves names by case-insensitive whole-name equality and writes its
 * results into the activity fields asalOrigin and tujuanDestination. onPostExecute reads those
 * fields, optionally saves a favorite, opens OngkirInternationalHasilActivity and closes this
 * screen; nothing is stored in prefs.
 */
package com.ralviza.ongkoskirim.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.FavoriteOngkir;
import com.ralviza.ongkoskirim.entity.InterDestination;
import com.ralviza.ongkoskirim.entity.InterOrigin;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdsLoader;
import unnamed.BaseActivity;
import unnamed.CityData;
import unnamed.DatabaseHelper;

public class CekOngkirInternationalActivity extends BaseActivity {

    public EditText beratInput;
    public AutoCompleteTextView asalInput;
    public AutoCompleteTextView tujuanInput;
    public CheckBox favoriteCheckBox;
    public Button checkButton;
    public Spinner kurirSpinner;

    public Context context;
    public Handler handler;
    public DatabaseHelper ongkirDbHelper;

    /**
     * Written by RouteLookupTask and reset by it before every lookup; null means the name typed in
     * the field was not found.
     */
    public InterOrigin asalOrigin;
    public InterDestination tujuanDestination;

    public Toolbar toolbar;

    /**
     * An instance list, so each new activity starts with it empty and fills it once in onCreate.
     */
    public List<String> kurirNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout and view ids as the domestic screen; only the title, the adapters
        // and the courier list differ.
        setContentView(R.layout.activity_cek_ongkir);

        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setTitle(getString(R.string.cek_ongkir_inter_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.cek_ongkir_inter_title));
        }

        context = getBaseContext();
        handler = new Handler();
        ongkirDbHelper = new DatabaseHelper(context);

        beratInput = findViewById(R.id.edt_berat);
        asalInput = findViewById(R.id.au_asal);
        tujuanInput = findViewById(R.id.au_tujuan);
        favoriteCheckBox = findViewById(R.id.chk_favorit);
        checkButton = findViewById(R.id.btn_check);
        kurirSpinner = findViewById(R.id.spn_kurir);


        new AdsLoader.Builder()
                .setMinInterval(1)
                .setMaxPerSession(3)
                .setActivity(this)
                .withDefaults()
                .load();

        // Popup picks are not tracked; whatever text ends up in each field is matched against
        // these same lists by the task.
        ArrayAdapter<InterOrigin> asalAdapter = new ArrayAdapter<>(this, R.layout.txt_popup, CityData.originList);
        asalInput.setAdapter(asalAdapter);

        ArrayAdapter<InterDestination> tujuanAdapter = new ArrayAdapter<>(this, R.layout.txt_popup, CityData.destinationList);
        tujuanInput.setAdapter(tujuanAdapter);

        kurirNames.add("all");
        kurirNames.add("pos");
        kurirNames.add("tiki");
        kurirNames.add("jne");
        kurirNames.add("slis");
        kurirNames.add("expedito");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), R.layout.txt_popup, kurirNames);
        kurirSpinner.setAdapter(adapter);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (asalInput.getText().toString().length() == 0) {
                    showToast(getString(R.string.input_asal_hint));
                    asalInput.requestFocus();
                    return;
                }

                if (tujuanInput.getText().toString().length() == 0) {
                    showToast(getString(R.string.input_tujuan_hint));
                    tujuanInput.requestFocus();
                    return;
                }

                if (beratInput.getText().toString().length() == 0) {
                    showToast(getString(R.string.input_berat_hint));
                    beratInput.requestFocus();
                    return;
                }

                // Matching is exact equality after lowercasing, so a trailing space would make a
                // correctly spelled name fail to match. Only one trailing space is removed.
                if (asalInput.getText().toString().charAt(asalInput.getText().length() - 1) == ' ') {
                    asalInput.setText(asalInput.getText().toString().substring(0, asalInput.getText().length() - 1));
                }

                if (tujuanInput.getText().toString().charAt(tujuanInput.getText().length() - 1) == ' ') {
                    tujuanInput.setText(tujuanInput.getText().toString().substring(0, tujuanInput.getText().length() - 1));
                }

                // A new task is created on each click because an AsyncTask instance can be
                // executed only once.
                new RouteLookupTask().execute();
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs off it. The
     * background step only scans the in-memory lists and passes its results through the activity
     * fields rather than its return value.
     */
    public class RouteLookupTask extends AsyncTask<String, String, String> {
        public String asalCity = "";
        public String tujuanCountry = "";

        @Override
        public String doInBackground(String... strings) {
            // Takes the first origin whose lowercased city name equals the whole lowercased input.
            // For example, "BANDUNG" matches a city named "Bandung", but "Band" matches nothing.
            for (InterOrigin origin : CityData.originList) {
                if (origin.getCity_name().toLowerCase().equals(asalCity)) {
                    asalOrigin = origin;
                    break;
                }
            }

            // The destination is matched on country name the same way, taking the first exact
            // case-insensitive match.
            for (InterDestination destination : CityData.destinationList) {
                if (destination.getCountry().toLowerCase().equals(tujuanCountry)) {
                    tujuanDestination = destination;
                    break;
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // The origin is checked first, so at most one not-found toast appears and focus goes
            // to the first field that failed.
            if (asalOrigin == null) {
                showToast(getString(R.string.kota_not_found));
                asalInput.requestFocus();
                return;
            }

            if (tujuanDestination == null) {
                showToast(getString(R.string.negara_tujuan_not_found));
                tujuanInput.requestFocus();
                return;
            }

            // The favorite stores the origin's city_id and the destination id as strings, with
            // domestik false to mark it as international.
            if (favoriteCheckBox.isChecked()) {
                FavoriteOngkir favorite = new FavoriteOngkir();
                favorite.setAsal(asalInput.getText().toString());
                favorite.setAsal_id(String.valueOf(asalOrigin.getCity_id()));
                favorite.setTujuan(tujuanInput.getText().toString());
                favorite.setTujuan_id(String.valueOf(tujuanDestination.getId()));
                favorite.setBerat(Float.valueOf(beratInput.getText().toString()));
                favorite.setKurir(kurirSpinner.getSelectedItem().toString());
                favorite.setDomestik(false);

                try {
                    ongkirDbHelper.favoriteDao.create(favorite);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            // Only ids, weight and courier are passed on; unlike the domestic screen, no display
            // names are sent.
            Intent intent = new Intent(context, OngkirInternationalHasilActivity.class);
            intent.putExtra("id_asal", asalOrigin.getCity_id());
            intent.putExtra("id_tujuan", tujuanDestination.getId());
            intent.putExtra("berat", Float.valueOf(beratInput.getText().toString()));
            intent.putExtra("kurir", kurirSpinner.getSelectedItem().toString());
            startActivity(intent);
            finish();
        }

        @Override
        public void onPreExecute() {
            // The field text is read here because this runs on the UI thread; doInBackground then
            // works only on these copied strings.
            asalCity = asalInput.getText().toString().toLowerCase();
            tujuanCountry = tujuanInput.getText().toString().toLowerCase();
            // A place found by an earlier check must not stand in for a name not found now.
            asalOrigin = null;
            tujuanDestination = null;
            super.onPreExecute();
        }
    }

    public final void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
