/*
 * Gson fills the four strings of one manifest entry from its snake-case keys. compareTo lets a
 * list of entries be put in time order.
 */
package com.ralviza.ongkoskirim.entity.resi;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * One step of a waybill's journey. Entries sort oldest first by date ("2024-05-02") and then time
 * ("14:20"), compared as text.
 */
public class Manifest implements Comparable<Manifest> {
    @SerializedName("manifest_description")
    @Expose
    private String manifestDescription;
    @SerializedName("manifest_date")
    @Expose
    private String manifestDate;
    @SerializedName("manifest_time")
    @Expose
    private String manifestTime;
    @SerializedName("city_name")
    @Expose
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
        // "2024-05-02 14:20" sorts before "2024-05-10 09:00" because the ninth character '0' is
        // less than '1'. A null date or time becomes the text "null", which causes no exception.
        // Because 'n' comes after every digit, such entries sort last.
        return (manifestDate + " " + manifestTime).compareTo(other.manifestDate + " " + other.manifestTime);
    }
}
