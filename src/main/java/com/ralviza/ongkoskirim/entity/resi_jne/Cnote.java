/*
 * Gson fills the JNE consignment note's four strings from keys prefixed "cnote_" or "pod_". The
 * getters only return them.
 */
package com.ralviza.ongkoskirim.entity.resi_jne;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * The consignment note: number, date and delivery state.
 */
public class Cnote {
    @SerializedName("cnote_no")
    @Expose
    private String cnoteNo;
    @SerializedName("cnote_date")
    @Expose
    private String cnoteDate;
    /**
     * The delivery state stays the service's own text. Nothing maps it to fixed values.
     */
    @SerializedName("pod_status")
    @Expose
    private String podStatus;
    @SerializedName("cnote_receiver_name")
    @Expose
    private String cnoteReceiverName;

    public String getCnoteNo() {
        return cnoteNo;
    }

    public String getCnoteDate() {
        return cnoteDate;
    }

    public String getPodStatus() {
        return podStatus;
    }

    public String getCnoteReceiverName() {
        return cnoteReceiverName;
    }
}
