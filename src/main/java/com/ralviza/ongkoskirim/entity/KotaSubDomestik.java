package com.ralviza.ongkoskirim.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One kecamatan (subdistrict) of the city database: its name and the kabupaten/kota it lies in.
 */
@DatabaseTable(tableName = "kota_sub_domestik")
public class KotaSubDomestik {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String city;
    @DatabaseField
    private String name;

    /**
     * ORMLite needs a no-argument constructor to read rows.
     */
    public KotaSubDomestik() {
    }

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }
}
