package com.ralviza.ongkoskirim.entity.resi;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * One step of a waybill's journey. Entries sort oldest first by date ("2024-05-02") and then time
 * ("14:20"), compared as text.
 */
public class Manifest implements Comparable<Manifest> {
    @JsonKey("manifest_description")
    @JsonField
    private String manifestDescription;
    @JsonKey("manifest_date")
    @JsonField
    private String manifestDate;
    @JsonKey("manifest_time")
    @JsonField
    private String manifestTime;
    @JsonKey("city_name")
    @JsonField
    private String cityName;

    public String getManifestDescription() {
        return manifestDescription;
    }

    public String getManifestDate() {
        return manifestDate;
    }

    public String getManifestTime() {
        return manifestTime;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public int compareTo(Manifest other) {
        return (manifestDate + " " + manifestTime).compareTo(other.manifestDate + " " + other.manifestTime);
    }
}
