package com.ralviza.ongkoskirim.entity.resi;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * Sender, receiver and route of a waybill.
 */
public class Details {
    @JsonKey("waybill_date")
    @JsonField
    private String waybillDate;
    @JsonKey("waybill_time")
    @JsonField
    private String waybillTime;
    @JsonField
    private String origin;
    @JsonField
    private String destination;
    /**
     * The service spells this key with three p's, and so does its getter.
     */
    @JsonKey("shippper_name")
    @JsonField
    private String shippperName;
    @JsonKey("shipper_city")
    @JsonField
    private String shipperCity;
    @JsonKey("receiver_name")
    @JsonField
    private String receiverName;
    @JsonKey("receiver_city")
    @JsonField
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
