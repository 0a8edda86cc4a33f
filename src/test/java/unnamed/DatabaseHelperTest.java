/*
 * Checks that DatabaseHelper upgrades a version 4 database in place. OldHelper writes the older
 * schema under the same database name, stores ResiV4 and ResiHistoryV4 rows, and is closed.
 * Opening DatabaseHelper on that file must then keep those rows, give each of them the courier
 * "jne", create the tables that version 4 lacked, and leave the file at DATABASE_VERSION.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralviza.ongkoskirim.entity.ongkir.Resi;
import com.ralviza.ongkoskirim.entity.ongkir.ResiHistory;
import com.ralviza.ongkoskirim.entity.ongkir.ResiHistoryV4;
import com.ralviza.ongkoskirim.entity.ongkir.ResiV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** A version 4 database, as the app stored it before the kurir column. */
    static class OldHelper extends OrmLiteSqliteOpenHelper {
        OldHelper(Context context) {
            // The same file name as DatabaseHelper at version 4, so that DatabaseHelper, opening
            // this file later, finds version 4 and must upgrade it.
            super(context, DatabaseHelper.DATABASE_NAME, null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource cs) {
            try {
                TableUtils.createTable(cs, ResiV4.class);
                TableUtils.createTable(cs, ResiHistoryV4.class);
            } catch (SQLException e) {
                // onCreate cannot throw SQLException, so a failed create stops the test through
                // this unchecked exception.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Empty, because this test only ever opens OldHelper at version 4.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource cs, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void upgradeFromVersion4KeepsWaybillsAndHistoryAsJne() throws SQLException {
        Context context = RuntimeEnvironment.getApplication();
        OldHelper old = new OldHelper(context);
        // The first write opens the database, which runs onCreate and creates the version 4
        // tables.
        old.getDao(ResiV4.class).create(new ResiV4("Budi", "CGK123", "{\"status\":\"DELIVERED\"}"));
        old.getDao(ResiV4.class).create(new ResiV4("Ani", "SUB456", "{}"));
        old.getDao(ResiHistoryV4.class).create(new ResiHistoryV4("Budi", "CGK123"));
        // Closing first means DatabaseHelper opens the file itself, which is when its upgrade
        // runs.
        old.close();

        DatabaseHelper helper = new DatabaseHelper(context);
        List<Resi> resis = helper.resiDao.queryForAll();
        assertEquals(2, resis.size());
        // The test expects queryForAll to return rows in insertion order, so index 0 is Budi's
        // row.
        assertEquals("Budi", resis.get(0).getNama());
        assertEquals("CGK123", resis.get(0).getResi());
        assertEquals("{\"status\":\"DELIVERED\"}", resis.get(0).getValue());
        assertEquals("jne", resis.get(0).getKurir());
        assertEquals("jne", resis.get(1).getKurir());
        // This query filters on the kurir column itself, so "jne" must be stored in the table, not
        // only returned by the getter.
        assertEquals(1, helper.resiDao.queryBuilder().where().eq("kurir", "jne").and().eq("resi", "SUB456").countOf());

        List<ResiHistory> history = helper.historyDao.queryForAll();
        assertEquals(1, history.size());
        assertEquals("CGK123", history.get(0).getResi());
        assertEquals("jne", history.get(0).getKurir());

        // the tables version 4 lacked are there too
        assertTrue(helper.reportDao.queryForAll().isEmpty());
        assertTrue(helper.widgetDao.queryForAll().isEmpty());
        // After the open, the stored version must be DATABASE_VERSION.
        assertEquals(DatabaseHelper.DATABASE_VERSION, helper.getReadableDatabase().getVersion());
        helper.close();
    }
}
