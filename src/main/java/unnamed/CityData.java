package unnamed;

import android.content.Context;

import com.ralviza.ongkoskirim.entity.InterDestination;
import com.ralviza.ongkoskirim.entity.InterOrigin;
import com.ralviza.ongkoskirim.entity.Kota;
import com.ralviza.ongkoskirim.entity.KotaKabupaten;
import com.ralviza.ongkoskirim.entity.KotaSubDomestik;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The places offered in the dropdowns, loaded once at start from the city database. The lists
 * keep their identity, so adapters built over them see a later load.
 */
public class CityData {

    /** Every kabupaten/kota, then every kecamatan. */
    public static final List<Kota> kotaList = new ArrayList<>();
    public static final List<InterOrigin> originList = new ArrayList<>();
    public static final List<InterDestination> destinationList = new ArrayList<>();

    /**
     * Replaces the lists' contents with the rows of the city database. On a database error the
     * lists are left as they were.
     */
    public static void load(Context context) {
        KotaDataHelper helper = new KotaDataHelper(context);
        try {
            List<Kota> kota = new ArrayList<>();
            for (KotaKabupaten kabupaten : helper.getKotaKabupatenDao().queryForAll()) {
                kota.add(new Kota(kabupaten));
            }
            for (KotaSubDomestik kecamatan : helper.getKotaSubDomestikDao().queryForAll()) {
                kota.add(new Kota(kecamatan));
            }
            List<InterOrigin> origins = helper.getInterOriginDao().queryForAll();
            List<InterDestination> destinations = helper.getInterDestinationDao().queryForAll();

            kotaList.clear();
            kotaList.addAll(kota);
            originList.clear();
            originList.addAll(origins);
            destinationList.clear();
            destinationList.addAll(destinations);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }
}
