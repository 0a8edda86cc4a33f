package com.ralviza.ongkoskirim.entity.resi_jne;

import java.util.List;

import com.google.gson.annotations.Expose;

/**
 * One JNE waybill: the consignment note, its detail entries and its history. The lists are null
 * when their keys are absent.
 */
public class Result {
    @Expose
    private Cnote cnote;
    @Expose
    private List<Detail> detail;
    @Expose
    private List<History> history;

    public Cnote getCnote() {
        return cnote;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public List<History> getHistory() {
        return history;
    }
}
