/*
 * Screen for looking up a shipment by receipt code: the user enters a name and code, picks a
 * courier from a spinner and either starts a new check or reopens one from a stored history list.
 * A new check saves a history row, and also a monitored receipt when the checkbox is ticked,
 * through DatabaseHelper's DAOs, then hands resi, kurir and nama to ResiHasilActivity and finishes
 * itself. History rows can be deleted one at a time through the ResiHistoryAdapter callbacks or
 * all at once from the menu. A camera-permission flow guards a barcode scan whose result fills the
 * code field.
 */
package com.ralviza.ongkoskirim.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;
import com.ralviza.ongkoskirim.entity.ongkir.ResiHistory;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import unnamed.DatabaseHelper;
import unnamed.LaunchPrompt;
import unnamed.ResiHistoryAdapter;

/**
 * Receives per-row delete and click callbacks from ResiHistoryAdapter, with positions indexing
 * historyList.
 */
public class CekResiActivity extends AppCompatActivity implements ResiHistoryAdapter.Listener {
    public Toolbar toolbar;
    public Context context;
    public Handler handler;
    public DatabaseHelper dbHelper;
    public ArrayAdapter<String> adapter;
    public ResiHistoryAdapter historyAdapter;
    /**
     * Holds the most recently shown confirmation dialog so that its button listeners, created
     * before the assignment completes, can dismiss it when clicked.
     */
    public MaterialDialog dialog;

    public EditText nameEditText;
    public EditText resiEditText;
    public CheckBox monitorCheckBox;
    public Button checkButton;
    public TextView hintTextView;
    public ImageView infoButton;
    public ImageView scanButton;

    public ListView historyListView;
    public Spinner kurirSpinner;

    /**
     * Replaced in onCreate by the database query result; onDelete and the clear action then mutate
     * this same list and notify the adapter.
     */
    public List<ResiHistory> historyList = new ArrayList<>();
    /**
     * Courier codes in spinner order; spinner positions are used directly as indexes into this
     * list.
     */
    public List<String> kurirList = new ArrayList<>();

    // Forces the overflow menu to show even on devices with a hardware menu key
    public final void disablePermanentMenuKey() {
        // Reflection on a private framework field; any exception, such as the field being absent,
        // is caught and printed so the activity still starts.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);

            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the base context captured in onCreate, so it must not be called before onCreate has
     * run.
     */
    public final void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDelete(final int pos) {
        (dialog = new MaterialDialog(this)
                .setTitle(getString(R.string.dialog_del_title))
                .setMessage(getString(R.string.dialog_del_message))
                .setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {
                            // The database row is removed first; only if that succeeds are the
                            // list entry and adapter updated, so an SQLException leaves both the
                            // list and the screen unchanged.
                            dbHelper.historyDao.delete(historyList.get(pos));
                            historyList.remove(pos);
                            // Click handlers already run on the UI thread, so this runnable
                            // executes immediately.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    historyAdapter.notifyDataSetChanged();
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

                }))
                .show();
    }

    @Override
    public void onItemClick(final int pos) {
        // Reopens a stored lookup with its saved resi, nama and kurir; no monitor extra is sent,
        // so the result screen sees that flag as absent.
        Intent intent = new Intent(context, ResiHasilActivity.class);
        intent.putExtra("resi", historyList.get(pos).getResi());
        intent.putExtra("nama", historyList.get(pos).getNama());
        intent.putExtra("kurir", historyList.get(pos).getKurir());
        startActivity(intent);
        // Finishing removes this screen from the back stack, so returning from the result screen
        // does not come back here.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans are ignored; only request code 11, the one used by the scan button,
        // fills the receipt field.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    String contents = data.getStringExtra("SCAN_RESULT");
                    resiEditText.setText(contents);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cek_resi);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(getString(R.string.cek_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.cek_title));
        }

        // The base context is shared by toasts, the database helper and both adapters.
        context = getBaseContext();
        handler = new Handler();
        dbHelper = new DatabaseHelper(context);
        // The order here fixes the spinner order; for example, selecting the tenth entry gives
        // index 9, which is "jne".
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

        nameEditText = findViewById(R.id.edt_nama);
        resiEditText = findViewById(R.id.edt_resi);
        monitorCheckBox = findViewById(R.id.chk_monitor);
        checkButton = findViewById(R.id.btn_check);
        historyListView = findViewById(R.id.lv_history);
        hintTextView = findViewById(R.id.txt_hint);
        infoButton = findViewById(R.id.btn_info);
        scanButton = findViewById(R.id.btn_scan);
        kurirSpinner = findViewById(R.id.spn_kurir);

        // Configured with an interval of 1 day and a launch count of 3 before starting, on every
        // creation of this screen.
        new LaunchPrompt.Builder().setIntervalDays(1).setLaunchCount(3).setActivity(this).build().start();

        // Init Spinner Adapter
        adapter = new ArrayAdapter<>(context, R.layout.txt_popup, kurirList);
        kurirSpinner.setAdapter(adapter);

        // On a query failure the exception is printed and historyList stays the empty list it was
        // initialised with, so the hint is shown instead.
        try {
            historyList = dbHelper.historyDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Either the hint or the list is visible, never both, based on whether any history was
        // loaded.
        if (historyList.size() > 0) {
            hintTextView.setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);
        }

        // Created after the query so the adapter is given the loaded list rather than the initial
        // empty one.
        historyAdapter = new ResiHistoryAdapter(context, historyList, this);
        historyListView.setAdapter(historyAdapter);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the code, so with both fields empty only the name
                // prompt appears and the name field gets focus.
                if (nameEditText.getText().toString().length() == 0) {
                    showToast(getString(R.string.cekres_nama_hint));
                    nameEditText.requestFocus();
                } else if (resiEditText.getText().toString().length() == 0) {
                    showToast(getString(R.string.cekres_kode_hint));
                    resiEditText.requestFocus();
                } else {
                    boolean monitor = false;
                    // Uppercases the code and strips spaces, so " jp 123 abc" becomes "JP123ABC";
                    // this normalised value is what gets stored and sent.
                    String codeParam = resiEditText.getText().toString().toUpperCase().replaceAll(" ", "");

                    // A monitored Resi row is stored only when the box is ticked, with an empty
                    // fourth argument; failure to store it is printed and the check still
                    // proceeds.
                    if (monitorCheckBox.isChecked()) {
                        monitor = true;
                        Resi resi = new Resi(nameEditText.getText().toString(), kurirList.get(kurirSpinner.getSelectedItemPosition()), codeParam, "");
                        try {
                            dbHelper.resiDao.create(resi);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    // A history row is written for every check, monitored or not, and a database
                    // failure does not stop navigation.
                    ResiHistory history = new ResiHistory(nameEditText.getText().toString(), kurirList.get(kurirSpinner.getSelectedItemPosition()), codeParam);
                    try {
                        dbHelper.historyDao.create(history);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(context, ResiHasilActivity.class);
                    intent.putExtra("resi", codeParam);
                    // The monitor extra is added only when true, so an unmonitored check leaves it
                    // absent rather than false.
                    if (monitor) {
                        intent.putExtra("monitor", true);
                    }
                    intent.putExtra("kurir", kurirList.get(kurirSpinner.getSelectedItemPosition()));
                    intent.putExtra("nama", nameEditText.getText().toString());
                    startActivity(intent);
                    // Finishing here means the next visit rebuilds the screen and reloads history,
                    // including the row just added.
                    finish();
                }
            }
        });

        // Runs before the options menu is created so the overflow icon is shown.
        disablePermanentMenuKey();

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, getString(R.string.cekres_resmon_info), Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission nothing is scanned; the user is either shown a
                // rationale dialog whose OK button requests it, or asked directly, both using
                // request code 10.
                if (ContextCompat.checkSelfPermission(CekResiActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(CekResiActivity.this, Manifest.permission.CAMERA)) {
                        AlertDialog alert = new AlertDialog.Builder(CekResiActivity.this)
                                .setTitle("Perizinan")
                                .setMessage("Izinkan aplikasi untuk mengakses kamera agar bisa melakukan scanning barcode")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        ActivityCompat.requestPermissions(CekResiActivity.this, new String[]{Manifest.permission.CAMERA}, 10);
                                    }
                                })
                                .create();
                        alert.show();
                    } else {
                        ActivityCompat.requestPermissions(CekResiActivity.this, new String[]{Manifest.permission.CAMERA}, 10);
                    }
                } else {
                    // Starts the scanner via an action string in one-dimensional barcode mode,
                    // expecting the code back under SCAN_RESULT with request code 11.
                    Intent intent = new Intent("com.ralviza.ongkoskirim.SCAN");
                    intent.putExtra("SCAN_MODE", "ONE_D_MODE");
                    startActivityForResult(intent, 11);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resi_cek, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar navigation listener in onCreate also finishes, so both back paths close
            // the screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_clear:
                (dialog = new MaterialDialog(this)
                        .setTitle(getString(R.string.dialog_del_title))
                        .setMessage(getString(R.string.dialog_del_resmon))
                        .setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    // Deletes every row in the current list in one DAO call; the
                                    // list is cleared and the hint restored only if that call does
                                    // not throw.
                                    dbHelper.historyDao.delete(historyList);
                                    historyList.clear();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            historyAdapter.notifyDataSetChanged();
                                            hintTextView.setVisibility(View.VISIBLE);
                                            historyListView.setVisibility(View.GONE);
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

                        }))
                        .show();
                return true;
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                String feedback = "";
                // An empty result array, as happens when the request is interrupted, is treated as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    feedback = "Akses kamera di izinkan, silahkan tekan tombol scan kembali";
                } else {
                    feedback = "Anda harus mengizinkan aplikasi untuk mengakses camera";
                }
                // Granting does not start the scan; the message asks the user to press the scan
                // button again.
                Toast.makeText(context, feedback, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
