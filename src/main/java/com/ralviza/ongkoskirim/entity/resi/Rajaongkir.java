package com.ralviza.ongkoskirim.entity.resi;

import unnamed.JsonField;

/**
 * Body of a waybill answer. result stays null when the waybill was not found.
 */
public class Rajaongkir {
    @JsonField
    private Result result;

    public Result getResult() {
        return result;
    }
}
