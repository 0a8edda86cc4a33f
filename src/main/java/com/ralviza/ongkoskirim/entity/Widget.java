package com.ralviza.ongkoskirim.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The waybill a placed home-screen widget shows. The app widget id is the row id, so configuring
 * the same widget again replaces its row.
 */
@DatabaseTable(tableName = "widget")
public class Widget {
    @DatabaseField(id = true)
    private int widget;
    @DatabaseField
    private String resi;

    /**
     * ORMLite needs a no-argument constructor to read rows.
     */
    public Widget() {
    }

    public Widget(int widget, String resi) {
        this.widget = widget;
        this.resi = resi;
    }

    public int getWidget() {
        return widget;
    }

    public String getResi() {
        return resi;
    }
}
