/*
 * Loads all OngkirLaporan rows when the view is created, shows their count, and after the user
 * confirms deletes exactly those loaded rows. The reports list is the state shared by loading,
 * deleting and showCount: it is filled at creation, passed to the delete, then emptied so the
 * count reads as empty.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Shows how many reports are saved and deletes all of them once the user confirms.
 */
public class ShippingDeleteFragment extends Fragment {

    public List<OngkirLaporan> reports = new ArrayList<>();
    public DatabaseHelper dbHelper;
    public MaterialDialog dialog;
    public TextView countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laporan_hapus, container, false);
        countView = view.findViewById(R.id.txt_jumlah);
        Button deleteButton = view.findViewById(R.id.btn_hapus);

        // A new helper is made each time the view is created.
        dbHelper = new DatabaseHelper(getActivity());
        try {
            // Cleared first, so recreating the view does not add the rows twice.
            reports.clear();
            reports.addAll(dbHelper.reportDao.queryForAll());
        } catch (SQLException e) {
            // On failure the list stays empty, so showCount shows the empty text.
            e.printStackTrace();
        }
        showCount();

        // The dialog is stored in the field when built, so its button handlers can dismiss it.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (dialog = new MaterialDialog(getActivity())
                        .setTitle(getString(R.string.dialog_del_title))
                        .setMessage(getString(R.string.dialog_del_message))
                        .setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    // Deletes the rows loaded when the view was created, not rows
                                    // saved since then.
                                    dbHelper.reportDao.delete(reports);
                                    // Runs only after the delete succeeds; on SQLException the
                                    // list and count stay as they were.
                                    reports.clear();
                                    showCount();
                                    Toast.makeText(getActivity(), getString(R.string.dialog_del_success), Toast.LENGTH_LONG).show();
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
                        })).show();
            }
        });
        return view;
    }

    public void showCount() {
        // An empty list shows the resource text; three reports show "3 laporan".
        countView.setText(reports.isEmpty() ? getString(R.string.laporan_kosong) : reports.size() + " laporan");
    }
}
