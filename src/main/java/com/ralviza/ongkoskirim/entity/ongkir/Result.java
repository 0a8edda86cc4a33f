/*
 * Holds one courier result that Gson reads from the keys "code", "name" and "costs", where costs
 * is a list of Costs entries.
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

public class Result {
    @Expose
    private String code;
    @Expose
    private String name;
    /**
     * Starts empty, so getCosts is not null when the key is absent; the getter returns this same
     * list.
     */
    @Expose
    private List<Costs> costs = new ArrayList<Costs>();

    public String getCode() {
        return code;
    }

    public List<Costs> getCosts() {
        return costs;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCosts(List<Costs> costs) {
        this.costs = costs;
    }

    public void setName(String name) {
        this.name = name;
    }
}
