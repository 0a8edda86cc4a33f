/*
 * Holds one courier entry of an international reply. Gson reads "code", "name" and "costs", the
 * last as a list of Cost objects that give cost, currency, etd and service for each option.
 */
package com.ralviza.ongkoskirim.entity.ongkirinter;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Result {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Initialised to an empty list, so getCosts returns an empty list rather than null when the
     * key is missing; a JSON null or setCosts(null) still sets it to null.
     */
    @SerializedName("costs")
    @Expose
    private List<Cost> costs = new ArrayList<>();

    /**
     *
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     *
     * @return
     *     The costs
     */
    public List<Cost> getCosts() {
        return costs;
    }

    /**
     *
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @param costs
     *     The costs
     */
    public void setCosts(List<Cost> costs) {
        this.costs = costs;
    }

    /**
     *
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

}
