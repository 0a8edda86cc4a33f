package com.ralviza.ongkoskirim.entity.resi_jne;

import unnamed.JsonField;

/**
 * Root of a JNE tracking answer. result stays null when the waybill was not found.
 */
public class JNEResiRequest {
    @JsonField
    private Result result;

    public Result getResult() {
        return result;
    }
}
