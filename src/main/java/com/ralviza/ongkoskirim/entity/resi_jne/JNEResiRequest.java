package com.ralviza.ongkoskirim.entity.resi_jne;

import com.google.gson.annotations.Expose;

/**
 * Root of a JNE tracking answer. result stays null when the waybill was not found.
 */
public class JNEResiRequest {
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }
}
