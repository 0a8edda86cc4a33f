/*
 * Gson fills the courier name and waybill number of a waybill answer's summary from their
 * snake-case keys.
 */
package com.ralviza.ongkoskirim.entity.resi;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Summary {
    @SerializedName("courier_name")
    @Expose
    private String courierName;
    @SerializedName("waybill_number")
    @Expose
    private String waybillNumber;

    public String getCourierName() {
        return courierName;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }
}
