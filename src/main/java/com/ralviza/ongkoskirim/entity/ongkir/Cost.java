/*
 * Holds one cost entry that Gson fills from the JSON keys "etd", "note" and "value"; these keys
 * equal the field names because no field has @SerializedName.
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import com.google.gson.annotations.Expose;

public class Cost {
    @Expose
    private String etd;
    @Expose
    private String note;
    @Expose
    private Integer value;

    public String getEtd() {
        return etd;
    }

    public String getNote() {
        return note;
    }

    public Integer getValue() {
        return value;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
