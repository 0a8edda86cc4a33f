package com.ralviza.ongkoskirim.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cost check the user marked as favorite. The ids are stored as text; domestik tells whether
 * they are domestic city ids or international origin and destination ids.
 */
@DatabaseTable(tableName = "favorite_ongkir")
public class FavoriteOngkir {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String asal;
    @DatabaseField
    private String asal_id;
    @DatabaseField
    private String tujuan;
    @DatabaseField
    private String tujuan_id;
    @DatabaseField
    private float berat;
    @DatabaseField
    private String kurir;
    @DatabaseField
    private boolean domestik;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows it reads.
     */
    public FavoriteOngkir() {
    }

    public void setAsal(String asal) {
        this.asal = asal;
    }

    public void setAsal_id(String asal_id) {
        this.asal_id = asal_id;
    }

    public void setTujuan(String tujuan) {
        this.tujuan = tujuan;
    }

    public void setTujuan_id(String tujuan_id) {
        this.tujuan_id = tujuan_id;
    }

    public void setBerat(float berat) {
        this.berat = berat;
    }

    public void setKurir(String kurir) {
        this.kurir = kurir;
    }

    public void setDomestik(boolean domestik) {
        this.domestik = domestik;
    }
}
