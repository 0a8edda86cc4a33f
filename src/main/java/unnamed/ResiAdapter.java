package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;

import java.util.List;

/**
 * Rows of monitored waybills with their state. With a listener, a tap opens the waybill and the
 * delete icon asks to remove it; without one (the widget picker) the list's own item clicks apply.
 */
public class ResiAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<Resi> items;
    public Listener listener;

    public ResiAdapter(Context context, List<Resi> items) {
        this(context, items, null);
    }

    public ResiAdapter(Context context, List<Resi> items, Listener listener) {
        // Keeps the caller's list, so removals there show after notifyDataSetChanged.
        this.items = items;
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
        if (view == null) {
            view = inflater.inflate(R.layout.resi_item, parent, false);
        }
        Resi resi = items.get(i);
        ((TextView) view.findViewById(R.id.txt_nama)).setText(resi.getNama());
        ((TextView) view.findViewById(R.id.txt_resi)).setText(resi.getKurir().toUpperCase() + " - " + resi.getResi());
        // The same test as the widgets and the background check: the stored body mentions DELIVERED.
        ((TextView) view.findViewById(R.id.txt_status)).setText(resi.getValue().contains("DELIVERED") ? "DELIVERED" : "ON PROCESS");
        ImageView deleteButton = view.findViewById(R.id.btn_delete);
        if (listener == null) {
            deleteButton.setVisibility(View.GONE);
            return view;
        }
        deleteButton.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openDetail(i);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteConfirm(i);
            }
        });
        return view;
    }

    public interface Listener {
        void deleteConfirm(int position);

        void openDetail(int position);
    }
}
