/*
 * Runs the domestic shipping-cost check screen. The user enters an origin, a destination, a weight
 * and a courier, and each place name becomes a Kota record. That record comes either from an
 * auto-complete pick or from a database lookup in the sub-district table (text with a comma) or
 * the kabupaten table (text without one). asalKota and tujuanKota are shared between the popup
 * listeners and the button handler: a pick sets them and the handler discards them when the field
 * text has since changed. A successful check optionally stores a favorite, remembers origin,
 * weight and courier position in prefs, then opens OngkirHasilActivity and closes this screen.
 */
package com.ralviza.ongkoskirim.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.ralviza.ongkoskirim.entity.Kota;
import com.ralviza.ongkoskirim.entity.KotaKabupaten;
import com.ralviza.ongkoskirim.entity.KotaSubDomestik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdsLoader;
import unnamed.BaseActivity;
import unnamed.CityData;
import unnamed.DatabaseHelper;
import unnamed.KotaDataHelper;
import unnamed.OngkirPrefs;

public class CekOngkirActivity extends BaseActivity {

    public EditText beratInput;
    public AutoCompleteTextView asalInput;
    public AutoCompleteTextView tujuanInput;
    public CheckBox favoriteCheckBox;
    public Button checkButton;
    public Spinner kurirSpinner;

    public ArrayAdapter<Kota> asalAdapter;
    public ArrayAdapter<Kota> tujuanAdapter;

    public Context context;
    public Handler handler;
    public DatabaseHelper ongkirDbHelper;
    public KotaDataHelper kotaDbHelper;

    public OngkirPrefs prefs;

    /**
     * Resolved origin, or null when the field text still needs resolving. It is set by restoring
     * from prefs in onCreate, by a popup pick, or by the lookup in the check handler.
     */
    public Kota asalKota;
    public Kota tujuanKota;

    public Toolbar toolbar;

    /**
     * Static, so the list outlives any one activity instance and is shared by all of them. Its
     * order defines the spinner positions that are saved to prefs, so reordering or inserting
     * entries changes which courier a saved position restores.
     */
    public static List<String> kurirList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cek_ongkir);

        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setTitle(getString(R.string.cek_ongkir_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.cek_ongkir_title));
        }

        context = getBaseContext();
        handler = new Handler();

        // Two helpers: ongkirDbHelper writes favorites, and kotaDbHelper reads the kabupaten and
        // sub-district tables used to resolve typed names.
        ongkirDbHelper = new DatabaseHelper(context);
        kotaDbHelper = new KotaDataHelper(context);

        prefs = new OngkirPrefs(context);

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


        // Both suggestion popups filter the same in-memory CityData.kotaList; only the typed-text
        // fallback in the check handler queries the database.
        asalAdapter = new ArrayAdapter<>(this, R.layout.txt_popup, CityData.kotaList);
        tujuanAdapter = new ArrayAdapter<>(this, R.layout.txt_popup, CityData.kotaList);

        // the list is static, so drop entries left from an earlier instance
        kurirList.clear();
        kurirList.add("all");
        kurirList.add("alfa");
        kurirList.add("anteraja");
        kurirList.add("dakota");
        kurirList.add("dse");
        kurirList.add("exaq");
        kurirList.add("first");
        kurirList.add("ide");
        kurirList.add("idl");
        kurirList.add("jet");
        kurirList.add("jne");
        kurirList.add("jnt");
        kurirList.add("lion");
        kurirList.add("ncs");
        kurirList.add("ninja");
        kurirList.add("nss");
        kurirList.add("pcp");
        kurirList.add("pop");
        kurirList.add("pos");
        kurirList.add("rcl");
        kurirList.add("rex");
        kurirList.add("rpx");
        kurirList.add("sap");
        kurirList.add("siap");
        kurirList.add("sicepat");
        kurirList.add("slis");
        kurirList.add("sentral");
        kurirList.add("tiki");
        kurirList.add("trawlbens");
        kurirList.add("wahana");
        kurirList.add("zona");


        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), R.layout.txt_popup, kurirList);
        kurirSpinner.setAdapter(adapter);

        // Restores the position saved by the check handler on an earlier run; it indexes into
        // kurirList as filled above.
        kurirSpinner.setSelection(prefs.getKurirPosition());

        asalInput.setAdapter(asalAdapter);
        tujuanInput.setAdapter(tujuanAdapter);

        asalInput.setText(prefs.getAsal());
        // Text saved with a comma came from the sub-district table, and text without one came from
        // the kabupaten table, so the comma picks which table the saved id is looked up in.
        // Rebuilding asalKota here lets an unchanged origin skip re-resolution. If the row is
        // missing or the query throws, asalKota stays null and the handler resolves the text
        // instead.
        if (prefs.getAsal().length() > 0) {
            try {
                if (prefs.getAsal().contains(",")) {
                    KotaSubDomestik domestik = kotaDbHelper.getKotaSubDomestikDao().queryForId(prefs.getAsalId());
                    if (domestik != null) {
                        asalKota = new Kota(domestik);
                    }
                } else {
                    KotaKabupaten kabupaten = kotaDbHelper.getKotaKabupatenDao().queryForId(prefs.getAsalId());
                    if (kabupaten != null) {
                        asalKota = new Kota(kabupaten);
                    }
                }
            } catch (SQLException e) {
            }
        }
        // A saved weight of 0 or less leaves the field empty so its hint shows.
        if (prefs.getBerat() > 0) {
            beratInput.setText(String.valueOf(prefs.getBerat()));
        }

        // With the origin already filled in, focus moves straight to the destination field.
        if (!TextUtils.isEmpty(asalInput.getText().toString())) {
            tujuanInput.requestFocus();
        }

        asalInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads from the adapter's current filtered list, which is the same list
                // the popup showed, so position maps to the row the user tapped.
                asalKota = asalAdapter.getItem(position);
            }
        });

        tujuanInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tujuanKota = tujuanAdapter.getItem(position);
            }
        });

        // Steps run in a fixed order: empty-field checks, dropping stale picks, resolving origin
        // then destination, final null checks, optional favorite, prefs, then navigation. Any
        // failed step shows a toast and returns before anything is saved.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These empty checks must come before the trailing-space trimming below, which
                // reads the last character of each field.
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

                // A city picked or remembered earlier counts only while the field still shows it.
                if (asalKota != null && !asalKota.toString().equals(asalInput.getText().toString())) asalKota = null;
                if (tujuanKota != null && !tujuanKota.toString().equals(tujuanInput.getText().toString())) tujuanKota = null;
                // Only one trailing space is removed, so "Malang  " with two spaces becomes
                // "Malang " and is then looked up with one space left.
                if (asalKota == null) {
                    if (asalInput.getText().toString().charAt(asalInput.getText().length() - 1) == ' ') {
                        asalInput.setText(asalInput.getText().toString().substring(0, asalInput.getText().length() - 1));
                    }
                    // The comma form must split into exactly two parts. For "Malang, Lowokwaru"
                    // the parts are "Malang" and " Lowokwaru". Input such as "A, B, C" gives three
                    // parts, and "Malang," gives one because split drops trailing empty strings;
                    // both are rejected here.
                    if (asalInput.getText().toString().contains(",")) {
                        if (asalInput.getText().toString().split(",").length != 2) {
                            Toast.makeText(context, "Format kota dan kecamatan asal salah, pisahkan dengan 1 tanda koma. contoh : Malang, Lowokwaru", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String kota = asalInput.getText().toString().split(",")[0];
                        String kecamatan = asalInput.getText().toString().split(",")[1];

                        // One leading space is removed from the district part so that "City,
                        // District" and "City,District" query the same name.
                        if (kecamatan.charAt(0) == ' ') {
                            kecamatan = kecamatan.substring(1, kecamatan.length());
                        }

                        try {
                            // The sub-district row must match both the city and the district name.
                            // queryForFirst returns just the first match and the builder sets no
                            // ordering.
                            KotaSubDomestik kotaDomestik = kotaDbHelper.getKotaSubDomestikDao().queryBuilder().where().like("city", kota).and().like("name", kecamatan).queryForFirst();
                            if (kotaDomestik == null) {
                                Toast.makeText(context, "Kota kabupaten asal tidak di temukan", Toast.LENGTH_LONG).show();
                                return;
                            }
                            asalKota = new Kota(kotaDomestik);
                            // The field is rewritten in the canonical "city, name" form. That text
                            // is saved to prefs and favorites, and the comma rule used on restore
                            // in onCreate relies on this form.
                            asalInput.setText(kotaDomestik.getCity() + ", " + kotaDomestik.getName());
                        } catch (SQLException e) {
                        }
                    } else {
                        try {
                            // Text without a comma is matched against the kabupaten name as a
                            // whole.
                            KotaKabupaten kotaKabupaten = kotaDbHelper.getKotaKabupatenDao().queryBuilder().where().like("kabupaten", asalInput.getText().toString()).queryForFirst();
                            if (kotaKabupaten == null) {
                                Toast.makeText(context, "Kota kabupaten asal tidak di temukan", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The field is rewritten to the stored kabupaten name, so the saved
                            // text matches the record whose id is saved with it.
                            asalInput.setText(kotaKabupaten.getKabupaten());
                            asalKota = new Kota(kotaKabupaten);
                        } catch (SQLException e) {
                        }
                    }
                }

                // Destination goes through the same trimming, comma split and table lookups as the
                // origin, but with its own messages, and it is never stored in prefs.
                if (tujuanKota == null) {
                    if (tujuanInput.getText().toString().charAt(tujuanInput.getText().length() - 1) == ' ') {
                        tujuanInput.setText(tujuanInput.getText().toString().substring(0, tujuanInput.getText().length() - 1));
                    }
                    if (tujuanInput.getText().toString().contains(",")) {
                        if (tujuanInput.getText().toString().split(",").length != 2) {
                            Toast.makeText(context, "Format kota dan kecamatan tujuan salah, pisahkan dengan 1 tanda koma. contoh : Malang, Lowokwaru", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String kota = tujuanInput.getText().toString().split(",")[0];
                        String kecamatan = tujuanInput.getText().toString().split(",")[1];

                        if (kecamatan.charAt(0) == ' ') {
                            kecamatan = kecamatan.substring(1, kecamatan.length());
                        }

                        try {
                            KotaSubDomestik kotaDomestik = kotaDbHelper.getKotaSubDomestikDao().queryBuilder().where().like("city", kota).and().like("name", kecamatan).queryForFirst();
                            if (kotaDomestik == null) {
                                Toast.makeText(context, "Kota kabupaten tujuan tidak di temukan", Toast.LENGTH_LONG).show();
                                return;
                            }
                            tujuanKota = new Kota(kotaDomestik);
                            tujuanInput.setText(kotaDomestik.getCity() + ", " + kotaDomestik.getName());
                        } catch (SQLException e) {
                        }
                    } else {
                        try {
                            KotaKabupaten kotaKabupaten = kotaDbHelper.getKotaKabupatenDao().queryBuilder().where().like("kabupaten", tujuanInput.getText().toString()).queryForFirst();
                            if (kotaKabupaten == null) {
                                Toast.makeText(context, "Kota kabupaten tujuan tidak di temukan", Toast.LENGTH_LONG).show();
                                return;
                            }
                            tujuanInput.setText(kotaKabupaten.getKabupaten());
                            tujuanKota = new Kota(kotaKabupaten);
                        } catch (SQLException e) {
                        }
                    }
                }

                // The lookups above return with their own toast when no row is found. After a
                // caught SQLException the Kota stays null, and these checks are what stop the flow
                // in that case.
                if (asalKota == null) {
                    showToast(getString(R.string.kota_not_found));
                    asalInput.requestFocus();
                    return;
                }

                if (tujuanKota == null) {
                    showToast(getString(R.string.kota_tujuan_not_found));
                    tujuanInput.requestFocus();
                    return;
                }

                // The favorite stores the display texts, the ids as strings, the weight parsed as
                // a float and the courier name. domestik is set to true here, while the
                // international screen stores false.
                if (favoriteCheckBox.isChecked()) {
                    FavoriteOngkir favorite = new FavoriteOngkir();
                    favorite.setAsal(asalInput.getText().toString());
                    favorite.setAsal_id(String.valueOf(asalKota.getId()));
                    favorite.setTujuan(tujuanInput.getText().toString());
                    favorite.setTujuan_id(String.valueOf(tujuanKota.getId()));
                    favorite.setBerat(Float.valueOf(beratInput.getText().toString()));
                    favorite.setKurir(kurirSpinner.getSelectedItem().toString());
                    favorite.setDomestik(true);

                    try {
                        ongkirDbHelper.favoriteDao.create(favorite);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                // Origin text and origin id are stored together because onCreate uses the text to
                // choose the table and the id to fetch the row. The destination is not remembered.
                prefs.setKurirPosition(kurirSpinner.getSelectedItemPosition());
                prefs.setAsal(asalInput.getText().toString());
                prefs.setAsalId(asalKota.getId());
                prefs.setBerat(Float.valueOf(beratInput.getText().toString()));

                // The result screen receives the ids for its query and the display names for
                // showing. finish() removes this screen, so going back from the result does not
                // return here.
                Intent intent = new Intent(context, OngkirHasilActivity.class);
                intent.putExtra("id_asal", asalKota.getId());
                intent.putExtra("id_tujuan", tujuanKota.getId());
                intent.putExtra("berat", Float.valueOf(beratInput.getText().toString()));
                intent.putExtra("kurir", kurirSpinner.getSelectedItem().toString());
                intent.putExtra("asal", asalInput.getText().toString());
                intent.putExtra("tujuan", tujuanInput.getText().toString());
                startActivity(intent);
                finish();
            }
        });
    }


    public final void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen, the same as the toolbar navigation listener set in
        // onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
