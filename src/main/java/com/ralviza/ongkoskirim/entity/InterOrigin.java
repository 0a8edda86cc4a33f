package com.ralviza.ongkoskirim.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A city international shipments can start from. toString() is the name shown in the dropdown.
 */
@DatabaseTable(tableName = "inter_origin")
public class InterOrigin {
    @DatabaseField(id = true)
    private int city_id;
    @DatabaseField
    private String city_name;

    /**
     * ORMLite needs a no-argument constructor to read rows.
     */
    public InterOrigin() {
    }

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    @Override
    public String toString() {
        return city_name;
    }
}
