package com.ralviza.ongkoskirim.entity.ongkirinter;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * The destination country of an international cost answer.
 */
public class DestinationDetails {
    @JsonKey("country_id")
    @JsonField
    private String countryId;
    @JsonKey("country_name")
    @JsonField
    private String countryName;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }
}
