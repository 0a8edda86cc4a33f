package com.ralviza.ongkoskirim.entity.ongkirinter;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * One service price. The unit of cost is given by the currency string beside it, and any missing
 * key leaves its field null.
 */
public class Cost {
    @SerializedName("cost")
    @Expose
    private Integer cost;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("etd")
    @Expose
    private String etd;
    @SerializedName("service")
    @Expose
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
