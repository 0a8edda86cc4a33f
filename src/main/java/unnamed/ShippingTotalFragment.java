/*
 * Adds up the cost of every saved report and shows the sum together with the number of reports.
 * showTotal queries the whole table each time it runs. It runs once when the view is built and
 * again whenever the tab becomes visible, so a deletion made on another tab shows here without a
 * rebuilt view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;

import java.sql.SQLException;
import java.util.List;

/**
 * Shows the sum of the costs of every saved report and how many there are.
 */
public class ShippingTotalFragment extends Fragment {

    public DatabaseHelper dbHelper;
    public TextView totalView, countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laporan_total, container, false);
        totalView = view.findViewById(R.id.txt_total_biaya);
        countView = view.findViewById(R.id.txt_jumlah);
        dbHelper = new DatabaseHelper(getActivity());
        showTotal();
        return view;
    }

    /**
     * The pager keeps this tab attached beside the delete tab, so it recounts each time it is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive while there is no view; without this check showTotal would write to
        // text views that have not been looked up yet.
        if (isVisibleToUser && getView() != null) showTotal();
    }

    public void showTotal() {
        try {
            List<OngkirLaporan> reports = dbHelper.reportDao.queryForAll();
            // Summed as long so that many int costs cannot overflow; costs of 20000 and 15000 give
            // "Rp 35.000".
            long total = 0;
            for (OngkirLaporan laporan : reports) {
                total += laporan.getBiaya();
            }
            totalView.setText("Rp " + CurrencyFormatter.format(total));
            // An empty table shows the empty-report message instead of "0 laporan".
            countView.setText(reports.isEmpty() ? getString(R.string.laporan_kosong) : reports.size() + " laporan");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
