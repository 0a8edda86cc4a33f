/*
 * Gson fills these four strings from the delivery-status part of a waybill answer, and the getters
 * only return them.
 */
package com.ralviza.ongkoskirim.entity.resi;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Delivery state of a waybill; the pod fields are empty until it is delivered.
 */
public class DeliveryStatus {
    @Expose
    private String status;
    /**
     * The JSON keys are snake case, so each field names its key. status needs no name because its
     * key matches the field.
     */
    @SerializedName("pod_receiver")
    @Expose
    private String podReceiver;
    @SerializedName("pod_date")
    @Expose
    private String podDate;
    @SerializedName("pod_time")
    @Expose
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
