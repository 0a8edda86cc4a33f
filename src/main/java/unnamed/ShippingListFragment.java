/*
 * Reads every saved report from the report table when the view is created and shows one list row
 * per report through an inline ArrayAdapter. The reports field is both the query result and the
 * adapter's backing list, so the rows show the database as it was at the last onCreateView;
 * nothing here queries again later. A failed query prints its trace and leaves the list empty, so
 * no rows show.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists every saved report: route, courier, service, weight, cost and send date.
 */
public class ShippingListFragment extends Fragment {

    /**
     * Kept on the fragment and handed to the adapter as is; it outlives the view, so onCreateView
     * clears it before refilling.
     */
    public List<OngkirLaporan> reports = new ArrayList<>();
    public DatabaseHelper dbHelper;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laporan_list, container, false);
        listView = view.findViewById(R.id.lv_laporan);

        dbHelper = new DatabaseHelper(getActivity());
        try {
            // Without the clear, each rebuild of the view would append the whole table again and
            // show every report twice.
            reports.clear();
            reports.addAll(dbHelper.reportDao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        listView.setAdapter(new ArrayAdapter<OngkirLaporan>(getActivity(), R.layout.laporan_item, reports) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; all six fields are overwritten below, so no text
                // from its earlier report survives.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.laporan_item, parent, false);
                // A saved weight of 2 and cost of 20000 come out as "2 Kg" and "Rp 20.000", with
                // the courier code upper-cased.
                OngkirLaporan laporan = getItem(position);
                ((TextView) row.findViewById(R.id.txt_rute)).setText(laporan.getAsal() + " - " + laporan.getTujuan());
                ((TextView) row.findViewById(R.id.txt_kurir)).setText(laporan.getKurir().toUpperCase());
                ((TextView) row.findViewById(R.id.txt_paket)).setText(laporan.getPaket());
                ((TextView) row.findViewById(R.id.txt_berat)).setText(new DefaultValueFormatter().format(laporan.getBerat()) + " Kg");
                ((TextView) row.findViewById(R.id.txt_biaya)).setText("Rp " + CurrencyFormatter.format(laporan.getBiaya()));
                ((TextView) row.findViewById(R.id.txt_tanggal)).setText(
                        new SimpleDateFormat(DateHelper.DATE_PATTERN, Locale.US).format(laporan.getTanggal_kirim()));
                return row;
            }
        });
        return view;
    }
}
