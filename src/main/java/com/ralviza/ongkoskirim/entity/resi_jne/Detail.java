package com.ralviza.ongkoskirim.entity.resi_jne;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * Route, sender and receiver of a JNE waybill.
 */
public class Detail {
    @JsonKey("cnote_date")
    @JsonField
    private String cnoteDate;
    @JsonKey("cnote_origin")
    @JsonField
    private String cnoteOrigin;
    @JsonKey("cnote_destination")
    @JsonField
    private String cnoteDestination;
    @JsonKey("cnote_shipper_name")
    @JsonField
    private String cnoteShipperName;
    @JsonKey("cnote_shipper_city")
    @JsonField
    private String cnoteShipperCity;
    @JsonKey("cnote_receiver_name")
    @JsonField
    private String cnoteReceiverName;
    @JsonKey("cnote_receiver_city")
    @JsonField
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
