/*
 * Maps rows of the "resi_history" table through ORMLite, with nama, resi and kurir columns.
 * ResiHistoryV4 maps the same table name without kurir, and one constructor converts from it.
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "resi_history")
public class ResiHistory {
    /**
     * Assigned by the database on create, so it is 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String nama;
    @DatabaseField
    private String resi;
    @DatabaseField
    private String kurir;

    public ResiHistory() {
    }

    public ResiHistory(String nama, String kurir, String resi) {
        this.nama = nama;
        this.kurir = kurir;
        this.resi = resi;
    }

    /**
     * Takes nama and resi from the given row, leaves the id unset and always writes "jne" as
     * kurir.
     */
    public ResiHistory(ResiHistoryV4 rs) {
        this.nama = rs.getNama();
        this.resi = rs.getResi();
        this.kurir = "jne";
    }

    public int getId() {
        return id;
    }

    public String getKurir() {
        return kurir;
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

    public void setKurir(String kurir) {
        this.kurir = kurir;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setResi(String resi) {
        this.resi = resi;
    }
}
