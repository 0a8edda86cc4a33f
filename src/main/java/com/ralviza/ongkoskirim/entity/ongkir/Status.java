package com.ralviza.ongkoskirim.entity.ongkir;

import unnamed.JsonField;

/**
 * Answer status: code 200 on success, 400 for a request the service refuses.
 */
public class Status {
    @JsonField
    private Integer code;
    @JsonField
    private String description;

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
