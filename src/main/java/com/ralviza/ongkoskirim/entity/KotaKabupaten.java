package com.ralviza.ongkoskirim.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One kabupaten/kota of the city database. The id is the one the cost service knows.
 */
@DatabaseTable(tableName = "kota_kabupaten")
public class KotaKabupaten {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String kabupaten;

    /**
     * ORMLite needs a no-argument constructor to read rows.
     */
    public KotaKabupaten() {
    }

    public int getId() {
        return id;
    }

    public String getKabupaten() {
        return kabupaten;
    }
}
