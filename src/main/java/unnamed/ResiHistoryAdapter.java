/*
 * Fills one row view per ResiHistory with its name, waybill and upper-cased courier, and routes
 * taps on the row and on its delete icon to the Listener by position. Item ids are the entities'
 * getId values.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.ongkir.ResiHistory;

import java.util.List;

/**
 * Rows of earlier waybill lookups. A tap on a row and on its delete icon call back by position.
 */
public class ResiHistoryAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<ResiHistory> items;
    public Listener listener;

    public ResiHistoryAdapter(Context context, List<ResiHistory> items, Listener listener) {
        // Keeps the caller's list, so removals there show after notifyDataSetChanged.
        this.items = items;
        // Used without a null check in getView, so it must not be null.
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return items.get(i).getId();
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        // A recycled view is reused as is; only a missing one is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.resi_history_item, parent, false);
        }
        ResiHistory history = items.get(i);
        ((TextView) view.findViewById(R.id.txt_nama)).setText(history.getNama());
        ((TextView) view.findViewById(R.id.txt_resi)).setText(history.getResi());
        ((TextView) view.findViewById(R.id.txt_kurir)).setText(history.getKurir().toUpperCase());
        // Set again on every call, replacing the listener from the view's earlier position, so a
        // recycled row reports its current position i.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(i);
            }
        });
        ((ImageView) view.findViewById(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(i);
            }
        });
        return view;
    }

    public interface Listener {
        void onDelete(int pos);

        void onItemClick(int pos);
    }
}
