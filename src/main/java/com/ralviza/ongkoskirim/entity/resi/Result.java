package com.ralviza.ongkoskirim.entity.resi;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * One tracked waybill: its summary, details, delivery state and manifest entries.
 */
public class Result {
    @Expose
    private Summary summary;
    @Expose
    private Details details;
    @SerializedName("delivery_status")
    @Expose
    private DeliveryStatus deliveryStatus;
    /**
     * Starts as an empty list, so an answer without "manifest" gives no entries. The getter hands
     * out this same list, so sorting it sorts this object's entries.
     */
    @Expose
    private List<Manifest> manifest = new ArrayList<>();

    public Summary getSummary() {
        return summary;
    }

    public Details getDetails() {
        return details;
    }

    public DeliveryStatus getDeliveryStatus() {
        return deliveryStatus;
    }

    public List<Manifest> getManifest() {
        return manifest;
    }
}
