package com.ralviza.ongkoskirim.entity.ongkir;

import unnamed.JsonField;

public class Cost {
    @JsonField
    private String etd;
    @JsonField
    private String note;
    /**
     * Boxed Integer, so it stays null when absent. Check it before doing arithmetic.
     */
    @JsonField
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
