/*
 * Builds an SQLite database through OrmLite with four tables and, only when the database file is
 * first created, fills them from a bundled JSON resource parsed by Gson. onCreate must create the
 * tables first, then read the resource, then insert, because the inserts need the tables. The four
 * DAO getters are how the rest of the app reads these tables once they exist.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralviza.ongkoskirim.R;
import com.ralviza.ongkoskirim.entity.InterDestination;
import com.ralviza.ongkoskirim.entity.InterOrigin;
import com.ralviza.ongkoskirim.entity.KotaKabupaten;
import com.ralviza.ongkoskirim.entity.KotaSubDomestik;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;

/**
 * The city database: kabupaten/kota, kecamatan, international origins and destination countries.
 * It is filled on creation from the data shipped with the app (res/raw/kota.json).
 */
public class KotaDataHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "kota.db";
    /**
     * Android calls onUpgrade when this number is above the version stored in the file, and
     * onUpgrade leaves the tables as they are.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Kept because onCreate runs later, when the database is first opened, and needs it to open
     * the raw resource.
     */
    private final Context context;

    /** The four lists of the shipped data file, keyed as in the file. */
    private static class CityFile {
        /**
         * Gson matches these fields to the JSON keys by name, so renaming a field breaks loading;
         * a key missing from the file leaves its list null.
         */
        List<KotaKabupaten> kabupaten;
        List<KotaSubDomestik> kecamatan;
        List<InterOrigin> origin;
        List<InterDestination> destination;
    }

    public KotaDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, KotaKabupaten.class);
            TableUtils.createTable(connectionSource, KotaSubDomestik.class);
            TableUtils.createTable(connectionSource, InterOrigin.class);
            TableUtils.createTable(connectionSource, InterDestination.class);

            CityFile file;
            // try-with-resources closes the reader and the stream even when reading fails.
            try (InputStream in = context.getResources().openRawResource(R.raw.kota);
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder text = new StringBuilder();
                char[] buffer = new char[4096];
                // read returns -1 at the end of the resource, which stops the loop; each pass
                // appends only the n chars just read, so a short last read adds no stale buffer
                // contents.
                for (int n; (n = reader.read(buffer)) > 0; ) {
                    text.append(buffer, 0, n);
                }
                file = new Gson().fromJson(text.toString(), CityFile.class);
            }
            // Dao.create with a collection inserts each element as one row.
            getKotaKabupatenDao().create(file.kabupaten);
            getKotaSubDomestikDao().create(file.kecamatan);
            getInterOriginDao().create(file.origin);
            getInterDestinationDao().create(file.destination);
        } catch (SQLException | IOException e) {
            // Wraps the checked failures, because onCreate may not throw them; opening the
            // database then fails with this exception.
            throw new RuntimeException("Cannot fill the city database", e);
        }
    }

    /**
     * The city database has only version 1, so there is nothing to upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * getDao returns OrmLite's DAO for the entity, whose id column is an Integer.
     */
    public Dao<KotaKabupaten, Integer> getKotaKabupatenDao() throws SQLException {
        return getDao(KotaKabupaten.class);
    }

    public Dao<KotaSubDomestik, Integer> getKotaSubDomestikDao() throws SQLException {
        return getDao(KotaSubDomestik.class);
    }

    public Dao<InterOrigin, Integer> getInterOriginDao() throws SQLException {
        return getDao(InterOrigin.class);
    }

    public Dao<InterDestination, Integer> getInterDestinationDao() throws SQLException {
        return getDao(InterDestination.class);
    }
}
