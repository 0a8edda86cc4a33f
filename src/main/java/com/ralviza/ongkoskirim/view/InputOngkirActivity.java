/*
 * Collects one shipping record and saves it to the local database. The fields are origin,
 * destination, weight, price per weight unit, send date and courier. The origin and destination
 * fields suggest cities from CityData.kotaList. On save the fields are checked in order, then each
 * city is resolved, either from an earlier dropdown pick or by looking up the typed text. Typed
 * text is read either as "city, district" or as a plain regency name. An OngkirLaporan is then
 * built with cost = price × weight and stored through dbHelper.reportDao. The activity closes on
 * success. The asal and tujuan fields are shared between the dropdown listeners and the save
 * handler.
 */
package com.ralviza.ongkoskirim.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.Kota;
import com.ralviza.ongkoskirim.entity.KotaKabupaten;
import com.ralviza.ongkoskirim.entity.KotaSubDomestik;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DateHelper;
import unnamed.CityData;
import unnamed.KotaDataHelper;
import unnamed.DatabaseHelper;

public class InputOngkirActivity extends BaseActivity {

    public Context context;
    public DatabaseHelper dbHelper;
    public KotaDataHelper kotaDbHelper;
    public Calendar calendar;
    public Handler handler;

    public AutoCompleteTextView org, des;
    public EditText berat, harga;
    public List<String> kurirList = new ArrayList<>();
    public int asalIndex = -1, tujuanIndex = -1;
    /**
     * The resolved origin and destination. A dropdown pick sets them, and the save handler either
     * clears them or fills them from a database lookup.
     */
    public Kota asal, tujuan;
    public ArrayAdapter<Kota> adaptasal, adaptuju;
    public TextView tanggal;
    public Spinner kurir;
    public Button simpan;
    public DatePickerDialog datePickerDialog;

    public Toolbar toolbar;
    public AdsHelper adsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_ongkir);

        this.toolbar = this.findViewById(R.id.toolbar);
        this.setupToolbar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toasts and both database helpers use this base context rather than the activity itself.
        this.context = getBaseContext();
        this.toolbar.setTitle(this.getString(R.string.input_title));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(this.getString(R.string.input_title));
        }
        this.calendar = Calendar.getInstance();
        this.handler = new Handler();
        this.dbHelper = new DatabaseHelper(context);
        this.kotaDbHelper = new KotaDataHelper(context);

        org = findViewById(R.id.au_asal);
        des = findViewById(R.id.au_tujuan);
        berat = findViewById(R.id.edt_berat);
        harga = findViewById(R.id.edt_harga);
        tanggal = findViewById(R.id.txt_tanggal);
        simpan = findViewById(R.id.btn_simpan);
        kurir = findViewById(R.id.spn_kurir);

        // Each field gets its own adapter over the shared CityData.kotaList, because an
        // ArrayAdapter filters its own list as the user types. With one shared adapter, typing in
        // one field would change the other field's suggestions.
        this.adaptasal = new ArrayAdapter<Kota>(this, R.layout.txt_popup, CityData.kotaList);
        this.adaptuju = new ArrayAdapter<Kota>(this, R.layout.txt_popup, CityData.kotaList);
        org.setAdapter(this.adaptasal);
        des.setAdapter(this.adaptuju);

        // Courier codes for the spinner. The selected string is saved unchanged as the report's
        // courier.
        this.kurirList.add("jne");
        this.kurirList.add("jnt");
        this.kurirList.add("pos");
        this.kurirList.add("tiki");
        this.kurirList.add("rpx");
        this.kurirList.add("esl");
        this.kurirList.add("pcp");
        this.kurirList.add("pandu");
        this.kurirList.add("wahana");
        this.kurirList.add("sicepat");
        this.kurirList.add("pahala");
        this.kurirList.add("cahaya");
        this.kurirList.add("sap");
        this.kurirList.add("jet");
        this.kurirList.add("indah");
        this.kurirList.add("dse");
        this.kurirList.add("slis");
        this.kurirList.add("first");
        this.kurirList.add("ncs");
        this.kurirList.add("star");
        this.kurirList.add("expedito");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this.getBaseContext(), R.layout.txt_popup, this.kurirList);
        kurir.setAdapter(adapter);
        // The dialog opens on today's date, taken from the calendar created above.
        this.datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so March arrives as 2 and is formatted
                        // as 3. The text written here is what DateHelper.parseDate reads back at
                        // save time.
                        tanggal.setText(DateHelper.formatDate(year, monthOfYear + 1, dayOfMonth));
                    }
                }, this.calendar.get(Calendar.YEAR),
                this.calendar.get(Calendar.MONTH),
                this.calendar.get(Calendar.DAY_OF_MONTH));

        this.tanggal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        // Picking from the dropdown sets asal directly and skips the text lookup at save time.
        org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts within the currently filtered suggestions, so the item must come
                // from this adapter, not from CityData.kotaList.
                asal = adaptasal.getItem(position);
            }
        });

        des.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with the origin, the position is taken within the filtered suggestions of
                // this field's own adapter.
                tujuan = adaptuju.getItem(position);
            }
        });

        simpan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first empty field wins. Its hint is shown and the field is focused, so the
                // save handler runs nothing further until every field has text. The date label
                // only gets the message, not focus.
                if (org.getText().toString().length() == 0) {
                    showMessage(getString(R.string.input_asal_hint));
                    org.requestFocus();
                } else if (des.getText().toString().length() == 0) {
                    showMessage(getString(R.string.input_tujuan_hint));
                    des.requestFocus();
                } else if (berat.getText().length() == 0) {
                    showMessage(getString(R.string.input_berat_hint));
                    berat.requestFocus();
                } else if (harga.getText().length() == 0) {
                    showMessage(getString(R.string.input_harga_hint));
                    harga.requestFocus();
                } else if (tanggal.getText().length() == 0) {
                    showMessage(getString(R.string.input_tanggal_hint));
                } else {
                    // A city picked earlier counts only while the field still shows it.
                    if (asal != null && !asal.toString().equals(org.getText().toString())) asal = null;
                    if (tujuan != null && !tujuan.toString().equals(des.getText().toString())) tujuan = null;
                    try {
                        // A lookup runs only when no dropdown pick survived the check above.
                        if (asal == null) {
                            // The empty-field check guarantees length-1 is at least 0. Only one
                            // trailing space is removed, so "Malang  " becomes "Malang ".
                            if (org.getText().toString().charAt(org.getText().length()-1) == ' ') {
                                org.setText(org.getText().toString().substring(0, org.getText().length()-1));
                            }
                            // A comma means the text names a city and a district inside it.
                            if (org.getText().toString().contains(",")) {
                                String[] kotaKecamatanString = org.getText().toString().split(",");
                                // Exactly two parts are required. "Malang, Lowokwaru, X" gives 3
                                // and "Malang," gives 1, because split drops trailing empty
                                // strings.
                                if (kotaKecamatanString.length != 2) {
                                    Toast.makeText(context, "Format kota dan kecamatan asal salah, pisahkan dengan 1 tanda koma. contoh : Malang, Lowokwaru",
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                                String kota = org.getText().toString().split(",")[0];
                                String kecamatan = org.getText().toString().split(",")[1];
                                // Only one space after the comma is dropped, so "Malang,
                                // Lowokwaru" searches the district "Lowokwaru".
                                if (kecamatan.charAt(0) == ' ') {
                                    kecamatan = kecamatan.substring(1, kecamatan.length());
                                }
                                // Both values go into SQL LIKE without added wildcards, so each
                                // must match the stored column as a whole pattern. The first
                                // matching row is used.
                                KotaSubDomestik kotaSubDomestik = kotaDbHelper.getKotaSubDomestikDao()
                                        .queryBuilder()
                                        .where()
                                        .like("city", kota)
                                        .and()
                                        .like("name", kecamatan)
                                        .queryForFirst();
                                if (kotaSubDomestik == null) {
                                    Toast.makeText(context, "Kota kabupaten asal tidak di temukan", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    InputOngkirActivity.this.asal = new Kota(kotaSubDomestik);
                                    // The field is rewritten in the stored "city, district"
                                    // spelling, and that text is later saved as the report's
                                    // origin.
                                    org.setText(kotaSubDomestik.getCity() + ", " + kotaSubDomestik.getName());
                                }
                            } else {
                                // Without a comma the whole text is matched against the regency
                                // column.
                                KotaKabupaten asalKota = kotaDbHelper.getKotaKabupatenDao()
                                        .queryBuilder()
                                        .where()
                                        .like("kabupaten", org.getText().toString())
                                        .queryForFirst();
                                if (asalKota == null) {
                                    Toast.makeText(context, "Kota kabupaten asal tidak di temukan", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The field is replaced with the stored regency spelling, so the
                                // saved report uses the database form.
                                org.setText(asalKota.getKabupaten());
                                asal = new Kota(asalKota);
                            }
                        }
                    } catch (SQLException e) {
                        // an unresolved origin is reported by the check below
                    }
                    try {
                        // Resolves the destination with the same steps as the origin, using
                        // destination messages. An early return on the origin path means this
                        // block never runs.
                        if (tujuan == null) {
                            if (des.getText().toString().charAt(des.getText().length()-1) == ' ') {
                                des.setText(des.getText().toString().substring(0, des.getText().length()-1));
                            }
                            if (des.getText().toString().contains(",")) {
                                String[] kotaKecamatanString = des.getText().toString().split(",");
                                if (kotaKecamatanString.length != 2) {
                                    Toast.makeText(context, "Format kota dan kecamatan tujuan salah, pisahkan dengan 1 tanda koma. contoh : Malang, Lowokwaru",
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                                String kota = des.getText().toString().split(",")[0];
                                String kecamatan = des.getText().toString().split(",")[1];
                                if (kecamatan.charAt(0) == ' ') {
                                    kecamatan = kecamatan.substring(1, kecamatan.length());
                                }
                                KotaSubDomestik kotaSubDomestik = kotaDbHelper.getKotaSubDomestikDao()
                                        .queryBuilder()
                                        .where()
                                        .like("city", kota)
                                        .and()
                                        .like("name", kecamatan)
                                        .queryForFirst();
                                if (kotaSubDomestik == null) {
                                    Toast.makeText(context, "Kota kabupaten tujuan tidak di temukan", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    InputOngkirActivity.this.tujuan = new Kota(kotaSubDomestik);
                                    des.setText(kotaSubDomestik.getCity() + ", " + kotaSubDomestik.getName());
                                }
                            } else {
                                KotaKabupaten tujuanKota = kotaDbHelper.getKotaKabupatenDao()
                                        .queryBuilder()
                                        .where()
                                        .like("kabupaten", des.getText().toString())
                                        .queryForFirst();
                                if (tujuanKota == null) {
                                    Toast.makeText(context, "Kota kabupaten tujuan tidak di temukan", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                des.setText(tujuanKota.getKabupaten());
                                tujuan = new Kota(tujuanKota);
                            }
                        }
                    } catch (SQLException e) {
                        // an unresolved destination is reported by the check below
                    }
                    // Here a null means the lookup found nothing or threw SQLException.
                    if (asal == null) {
                        showMessage(getString(R.string.kota_not_found));
                        org.requestFocus();
                        return;
                    } else if (tujuan == null) {
                        showMessage(getString(R.string.kota_tujuan_not_found));
                        des.requestFocus();
                        return;
                    }
                    // Dots and commas are stripped as digit separators, so "1.500" becomes "1500".
                    // The cleaned text is written back so the reads below see it.
                    berat.setText(berat.getText().toString().replaceAll("\\.", ""));
                    berat.setText(berat.getText().toString().replaceAll("\\,", ""));
                    harga.setText(harga.getText().toString().replaceAll("\\.", ""));
                    harga.setText(harga.getText().toString().replaceAll("\\,", ""));
                    OngkirLaporan laporan = new OngkirLaporan();
                    // The resolved city ids are stored as strings next to the displayed names.
                    laporan.setAsal_id(String.valueOf(asal.getId()));
                    laporan.setTujuan_id(String.valueOf(tujuan.getId()));
                    laporan.setAsal(org.getText().toString());
                    laporan.setTujuan(des.getText().toString());
                    laporan.setKurir(kurir.getSelectedItem().toString());
                    laporan.setBerat(Integer.valueOf(berat.getText().toString()));
                    // The cost is price times weight. For example, harga 9000 and berat 2 give
                    // 18000.
                    laporan.setBiaya((Integer.valueOf(harga.getText().toString()) * Integer.valueOf(berat.getText().toString())));
                    laporan.setTanggal_kirim(DateHelper.parseDate(tanggal.getText().toString()));
                    try {
                        // On success a toast is shown and the activity closes. On failure the form
                        // stays filled so saving can be tried again.
                        dbHelper.reportDao.create(laporan);
                        Toast.makeText(context,
                                getString(R.string.save_success), Toast.LENGTH_LONG).show();
                        finish();
                    } catch (SQLException e) {
                        Toast.makeText(context,
                                getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }
        });

        // The ad helper is tied to this activity, loaded at the end of onCreate and released in
        // onDestroy.
        this.adsHelper = new AdsHelper.Builder()
                .setMode(1)
                .setType(3)
                .setActivity(this)
                .build();

        this.adsHelper.load();
    }

    /**
     * runOnUiThread runs the toast at once on the UI thread, or posts it there from any other
     * thread.
     */
    public final void showMessage(final String message) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The ad helper is released before the superclass tears down the activity.
        this.adsHelper.destroy(this.getParent());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home item closes the screen, just as the toolbar navigation click does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
