package com.ralviza.ongkoskirim.entity.resi_jne;

import com.google.gson.annotations.Expose;

/**
 * One step of a JNE waybill. Entries sort oldest first by their date text ("2024-05-02 14:20").
 */
public class History implements Comparable<History> {
    @Expose
    private String date;
    @Expose
    private String desc;

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int compareTo(History other) {
        return date.compareTo(other.date);
    }
}
