package com.ralviza.ongkoskirim.entity.ongkirinter;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * One service price. The unit of cost is given by the currency string beside it, and any missing
 * key leaves its field null.
 */
public class Cost {
    @JsonKey("cost")
    @JsonField
    private Integer cost;
    @JsonKey("currency")
    @JsonField
    private String currency;
    @JsonKey("etd")
    @JsonField
    private String etd;
    @JsonKey("service")
    @JsonField
    private String service;

    /**
     *
     * @return
     *     The cost
     */
    public Integer getCost() {
        return cost;
    }

    /**
     *
     * @return
     *     The currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     *
     * @return
     *     The etd
     */
    public String getEtd() {
        return etd;
    }

    /**
     *
     * @return
     *     The service
     */
    public String getService() {
        return service;
    }

    /**
     *
     * @param cost
     *     The cost
     */
    public void setCost(Integer cost) {
        this.cost = cost;
    }

    /**
     *
     * @param currency
     *     The currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     *
     * @param etd
     *     The etd
     */
    public void setEtd(String etd) {
        this.etd = etd;
    }

    /**
     *
     * @param service
     *     The service
     */
    public void setService(String service) {
        this.service = service;
    }

}
