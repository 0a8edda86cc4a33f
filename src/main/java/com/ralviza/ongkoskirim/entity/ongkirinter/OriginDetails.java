package com.ralviza.ongkoskirim.entity.ongkirinter;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * The origin city of an international cost answer.
 */
public class OriginDetails {
    @JsonKey("city_id")
    @JsonField
    private String cityId;
    @JsonKey("city_name")
    @JsonField
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
