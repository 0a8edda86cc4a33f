package com.ralviza.ongkoskirim.entity.resi;

import com.google.gson.annotations.Expose;

/**
 * Body of a waybill answer. result stays null when the waybill was not found.
 */
public class Rajaongkir {
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }
}
