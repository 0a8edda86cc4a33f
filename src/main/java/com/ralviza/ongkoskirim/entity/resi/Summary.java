package com.ralviza.ongkoskirim.entity.resi;

import unnamed.JsonKey;
import unnamed.JsonField;

public class Summary {
    @JsonKey("courier_name")
    @JsonField
    private String courierName;
    @JsonKey("waybill_number")
    @JsonField
    private String waybillNumber;

    public String getCourierName() {
        return courierName;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }
}
