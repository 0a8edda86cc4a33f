/*
 * Gson fills these strings from the details part of a waybill answer. They hold when and where it
 * was sent, and who sent and receives it. Dates and times stay as the service's text and are never
 * parsed.
 */
package com.ralviza.ongkoskirim.entity.resi;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Sender, receiver and route of a waybill.
 */
public class Details {
    /**
     * The date and time arrive as two separate keys and are kept apart.
     */
    @SerializedName("waybill_date")
    @Expose
    private String waybillDate;
    @SerializedName("waybill_time")
    @Expose
    private String waybillTime;
    @Expose
    private String origin;
    @Expose
    private String destination;
    /**
     * The service spells this key with three p's, and so does its getter.
     */
    @SerializedName("shippper_name")
    @Expose
    private String shippperName;
    @SerializedName("shipper_city")
    @Expose
    private String shipperCity;
    @SerializedName("receiver_name")
    @Expose
    private String receiverName;
    @SerializedName("receiver_city")
    @Expose
    private String receiverCity;

    public String getWaybillDate() {
        return waybillDate;
    }

    public String getWaybillTime() {
        return waybillTime;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getShippperName() {
        return shippperName;
    }

    public String getShipperCity() {
        return shipperCity;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverCity() {
        return receiverCity;
    }
}
