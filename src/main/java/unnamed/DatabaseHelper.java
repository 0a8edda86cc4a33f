package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralviza.ongkoskirim.entity.FavoriteOngkir;
import com.ralviza.ongkoskirim.entity.OngkirLaporan;
import com.ralviza.ongkoskirim.entity.Widget;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;
import com.ralviza.ongkoskirim.entity.ongkir.ResiHistory;
import com.ralviza.ongkoskirim.entity.ongkir.ResiHistoryV4;
import com.ralviza.ongkoskirim.entity.ongkir.ResiV4;

import java.sql.SQLException;
import java.util.List;

/**
 * The app's own database: favorites, waybill history, monitored waybills, widgets and the report
 * book. Version 4 stored "resi" and "resi_history" without a kurir column (ResiV4, ResiHistoryV4).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "ongkir.db";
    /**
     * 5 is the first version with the kurir column; a version 4 database is converted on open.
     */
    public static final int DATABASE_VERSION = 5;

    public Dao<FavoriteOngkir, Integer> favoriteDao;
    public Dao<ResiHistory, Integer> historyDao;
    public Dao<Resi, Integer> resiDao;
    public Dao<Widget, Integer> widgetDao;
    public Dao<OngkirLaporan, Integer> reportDao;

    /**
     * The DAOs are ready at once; the database itself is opened, created or upgraded on the first
     * query.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        try {
            favoriteDao = getDao(FavoriteOngkir.class);
            historyDao = getDao(ResiHistory.class);
            resiDao = getDao(Resi.class);
            widgetDao = getDao(Widget.class);
            reportDao = getDao(OngkirLaporan.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, FavoriteOngkir.class);
            TableUtils.createTable(connectionSource, ResiHistory.class);
            TableUtils.createTable(connectionSource, Resi.class);
            TableUtils.createTable(connectionSource, Widget.class);
            TableUtils.createTable(connectionSource, OngkirLaporan.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the old rows, recreates "resi" and "resi_history" with the kurir column and stores the
     * rows again as Resi and ResiHistory, whose constructors set kurir "jne" and leave the ids to
     * be generated. Tables the old version lacked are created. A failure throws, so the upgrade is
     * rolled back and the old data stays.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            if (oldVersion < 5) {
                List<ResiV4> oldResis = DaoManager.createDao(connectionSource, ResiV4.class).queryForAll();
                List<ResiHistoryV4> oldHistory = DaoManager.createDao(connectionSource, ResiHistoryV4.class).queryForAll();
                TableUtils.dropTable(connectionSource, ResiV4.class, false);
                TableUtils.dropTable(connectionSource, ResiHistoryV4.class, false);
                TableUtils.createTable(connectionSource, Resi.class);
                TableUtils.createTable(connectionSource, ResiHistory.class);
                for (ResiV4 old : oldResis) {
                    resiDao.create(new Resi(old));
                }
                for (ResiHistoryV4 old : oldHistory) {
                    historyDao.create(new ResiHistory(old));
                }
            }
            TableUtils.createTableIfNotExists(connectionSource, FavoriteOngkir.class);
            TableUtils.createTableIfNotExists(connectionSource, Widget.class);
            TableUtils.createTableIfNotExists(connectionSource, OngkirLaporan.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
