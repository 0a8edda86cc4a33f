/*
 * Maps rows of the "resi" table through ORMLite, with nama, resi, kurir and value columns. ResiV4
 * maps the same table name without the kurir column, and the copying constructor turns one of
 * those into this shape.
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "resi")
public class Resi {
    /**
     * generatedId lets the database assign the key on create, so it stays 0 on new objects until
     * then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String nama;
    @DatabaseField
    private String resi;
    @DatabaseField
    private String kurir;
    @DatabaseField
    private String value;

    /**
     * ORMLite needs a no-argument constructor to build the objects it reads.
     */
    public Resi() {
    }

    public Resi(String nama, String kurir, String resi, String value) {
        this.nama = nama;
        this.kurir = kurir;
        this.resi = resi;
        this.value = value;
    }

    /**
     * Copies nama, resi and value but not the id, and always sets kurir to "jne".
     */
    public Resi(ResiV4 rs) {
        this.nama = rs.getNama();
        this.resi = rs.getResi();
        this.kurir = "jne";
        this.value = rs.getValue();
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

    public String getValue() {
        return value;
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

    public void setValue(String value) {
        this.value = value;
    }
}
