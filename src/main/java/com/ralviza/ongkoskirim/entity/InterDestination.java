package com.ralviza.ongkoskirim.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A destination country of international shipments. toString() is the name shown in the dropdown.
 */
@DatabaseTable(tableName = "inter_destination")
public class InterDestination {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String country;

    /**
     * ORMLite needs a no-argument constructor to read rows.
     */
    public InterDestination() {
    }

    public int getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public String toString() {
        return country;
    }
}
