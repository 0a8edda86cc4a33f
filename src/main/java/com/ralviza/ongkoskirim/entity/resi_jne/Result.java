package com.ralviza.ongkoskirim.entity.resi_jne;

import java.util.List;

import unnamed.JsonField;

/**
 * One JNE waybill: the consignment note, its detail entries and its history. The lists are null
 * when their keys are absent.
 */
public class Result {
    @JsonField
    private Cnote cnote;
    @JsonField
    private List<Detail> detail;
    @JsonField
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
