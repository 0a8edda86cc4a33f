/*
 * Gson fills one detail entry of a JNE waybill from "cnote_"-prefixed keys. The entry holds the
 * date, origin and destination, and the name and city of both the shipper and the receiver.
 */
package com.ralviza.ongkoskirim.entity.resi_jne;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Route, sender and receiver of a JNE waybill.
 */
public class Detail {
    /**
     * The same key also appears in Cnote. This copy belongs to each detail entry.
     */
    @SerializedName("cnote_date")
    @Expose
    private String cnoteDate;
    @SerializedName("cnote_origin")
    @Expose
    private String cnoteOrigin;
    @SerializedName("cnote_destination")
    @Expose
    private String cnoteDestination;
    @SerializedName("cnote_shipper_name")
    @Expose
    private String cnoteShipperName;
    @SerializedName("cnote_shipper_city")
    @Expose
    private String cnoteShipperCity;
    /**
     * Cnote reads the same key, so the receiver's name can come from either object.
     */
    @SerializedName("cnote_receiver_name")
    @Expose
    private String cnoteReceiverName;
    @SerializedName("cnote_receiver_city")
    @Expose
    private String cnoteReceiverCity;

    public String getCnoteDate() {
        return cnoteDate;
    }

    public String getCnoteOrigin() {
        return cnoteOrigin;
    }

    public String getCnoteDestination() {
        return cnoteDestination;
    }

    public String getCnoteShipperName() {
        return cnoteShipperName;
    }

    public String getCnoteShipperCity() {
        return cnoteShipperCity;
    }

    public String getCnoteReceiverName() {
        return cnoteReceiverName;
    }

    public String getCnoteReceiverCity() {
        return cnoteReceiverCity;
    }
}
