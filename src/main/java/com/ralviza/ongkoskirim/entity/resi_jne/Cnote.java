package com.ralviza.ongkoskirim.entity.resi_jne;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * The consignment note: number, date and delivery state.
 */
public class Cnote {
    @JsonKey("cnote_no")
    @JsonField
    private String cnoteNo;
    @JsonKey("cnote_date")
    @JsonField
    private String cnoteDate;
    @JsonKey("pod_status")
    @JsonField
    private String podStatus;
    @JsonKey("cnote_receiver_name")
    @JsonField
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
