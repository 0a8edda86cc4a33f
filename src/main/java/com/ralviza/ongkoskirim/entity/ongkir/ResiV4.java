/*
 * Maps the "resi" table through ORMLite with nama, resi and value columns and a database-generated
 * id, but no kurir column. Resi has a constructor that copies these fields into its own shape.
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "resi")
public class ResiV4 {
    /**
     * Set by the database when the row is created; the Resi copy constructor does not carry it
     * over.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String nama;
    @DatabaseField
    private String resi;
    @DatabaseField
    private String value;

    public ResiV4() {
    }

    public ResiV4(String nama, String resi, String value) {
        this.nama = nama;
        this.resi = resi;
        this.value = value;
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

    public String getValue() {
        return value;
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

    public void setValue(String value) {
        this.value = value;
    }
}
