/*
 * Binds a list of OngkirItem entries to row views and reuses inflated rows through a ViewHolder
 * kept as the view tag. Each getView call rebinds the texts, the badge background and the bottom
 * section. It also wires two buttons whose clicks pass the row index to an optional
 * OngkirActionListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.OngkirItem;

import java.util.ArrayList;
import java.util.List;

public class OngkirAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list reference itself, not a
     * copy.
     */
    public List<OngkirItem> items = new ArrayList<>();
    public OngkirActionListener listener;

    public OngkirAdapter(Context context, List<OngkirItem> items, OngkirActionListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated only when no recycled view is given; the holder is stored with setTag so
            // the else branch can reuse it.
            view = inflater.inflate(R.layout.ongkir_item, null);
            holder = new ViewHolder();

            holder.kurir = view.findViewById(R.id.txt_kurir);
            holder.des = view.findViewById(R.id.txt_paket);
            holder.harga = view.findViewById(R.id.txt_harga);
            holder.total = view.findViewById(R.id.txt_total);
            holder.alias = view.findViewById(R.id.txt_logo);

            holder.rlAlias = view.findViewById(R.id.rl_logo);
            holder.btnSimpan = view.findViewById(R.id.btn_simpan);
            holder.btnBagikan = view.findViewById(R.id.btn_bagikan);
            holder.rlBawah = view.findViewById(R.id.rl_bottom);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Listeners are reattached on every bind because a recycled view may now show a different
        // index; each click uses the final i captured here.
        holder.btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onSaveClicked(i);
            }
        });
        holder.btnBagikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onShareClicked(i);
            }
        });

        holder.kurir.setText(items.get(i).getKurir());
        holder.des.setText(items.get(i).getDes());
        // The cast applies to getBiaya before dividing by getBerat: for example, 25000 with berat
        // 2 shows "$ " plus the formatted 12500.
        holder.harga.setText("$ "+CurrencyFormatter.format((int)items.get(i).getBiaya()/items.get(i).getBerat()));
        holder.total.setText("$ "+CurrencyFormatter.format((int)items.get(i).getBiaya()));
        // Shows the first character of paket in upper case, or "NA" when paket is empty.
        holder.alias.setText(items.get(i).getPaket().length()>0? String.valueOf(items.get(i).getPaket().charAt(0)).toUpperCase():"NA");
        // Background depends only on isTermurah.
        if (items.get(i).isTermurah()){
            holder.rlAlias.setBackgroundResource(R.drawable.circle_shape_1);
        }else{
            holder.rlAlias.setBackgroundResource(R.drawable.circle_shape_4);
        }

        // Visibility is set in both branches, because a recycled row would otherwise keep the
        // bottom section from its previous position; only the last row shows it.
        if(items.size()-1==i){
            holder.rlBawah.setVisibility(View.VISIBLE);
        }else{
            holder.rlBawah.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    public static class ViewHolder {
        public TextView kurir, des, harga, total, alias;
        public Button btnSimpan, btnBagikan;
        public RelativeLayout rlAlias, rlBawah;
    }

    /**
     * The index passed is the adapter position bound in getView.
     */
    public interface OngkirActionListener{
        void onSaveClicked(int index);
        void onShareClicked(int index);
    }
}
