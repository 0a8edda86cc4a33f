package com.ralviza.ongkoskirim.entity.resi;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * Delivery state of a waybill; the pod fields are empty until it is delivered.
 */
public class DeliveryStatus {
    @JsonField
    private String status;
    @JsonKey("pod_receiver")
    @JsonField
    private String podReceiver;
    @JsonKey("pod_date")
    @JsonField
    private String podDate;
    @JsonKey("pod_time")
    @JsonField
    private String podTime;

    public String getStatus() {
        return status;
    }

    public String getPodReceiver() {
        return podReceiver;
    }

    public String getPodDate() {
        return podDate;
    }

    public String getPodTime() {
        return podTime;
    }
}
