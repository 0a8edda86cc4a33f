/*
 * Maps the "resi_history" table through ORMLite with only nama and resi columns besides the
 * generated id. ResiHistory reads the same table name with an added kurir column and can be built
 * from this class.
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "resi_history")
public class ResiHistoryV4 {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String nama;
    @DatabaseField
    private String resi;

    /**
     * Needed by ORMLite to create instances when it reads rows.
     */
    public ResiHistoryV4() {
    }

    public ResiHistoryV4(String nama, String resi) {
        this.nama = nama;
        this.resi = resi;
    }

    public int getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getResi() {
        return resi;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setResi(String resi) {
        this.resi = resi;
    }
}
