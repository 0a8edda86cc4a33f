package com.ralviza.ongkoskirim.entity.currency;

import com.ralviza.ongkoskirim.entity.ongkirinter.Status;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * Body of a currency response: its status and the rate entry.
 */
public class Rajaongkir {
    @JsonKey("status")
    @JsonField
    private Status status;
    @JsonKey("result")
    @JsonField
    private Result result;

    public Status getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }
}
