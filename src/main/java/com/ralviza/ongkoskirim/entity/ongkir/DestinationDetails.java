package com.ralviza.ongkoskirim.entity.ongkir;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * The place of a cost answer as the service names it. cityName is null when the place was sent
 * as a subdistrict.
 */
public class DestinationDetails {
    @JsonKey("city_id")
    @JsonField
    private String cityId;
    @JsonKey("city_name")
    @JsonField
    private String cityName;
    @JsonField
    private String province;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvince() {
        return province;
    }
}
