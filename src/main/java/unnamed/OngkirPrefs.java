package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the domestic cost form remembers between visits: courier spinner position, origin text
 * and id, and weight. Nothing saved reads as position 0, "", 0 and 0.
 */
public class OngkirPrefs {

    public SharedPreferences prefs;

    public OngkirPrefs(Context context) {
        prefs = context.getSharedPreferences("ongkir_prefs", Context.MODE_PRIVATE);
    }

    public int getKurirPosition() {
        return prefs.getInt("kurir_position", 0);
    }

    public void setKurirPosition(int position) {
        prefs.edit().putInt("kurir_position", position).apply();
    }

    public String getAsal() {
        return prefs.getString("asal", "");
    }

    public void setAsal(String asal) {
        prefs.edit().putString("asal", asal).apply();
    }

    public int getAsalId() {
        return prefs.getInt("asal_id", 0);
    }

    public void setAsalId(int asalId) {
        prefs.edit().putInt("asal_id", asalId).apply();
    }

    public float getBerat() {
        return prefs.getFloat("berat", 0);
    }

    public void setBerat(float berat) {
        prefs.edit().putFloat("berat", berat).apply();
    }
}
