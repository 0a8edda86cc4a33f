package com.ralviza.ongkoskirim.entity.ongkir;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

/**
 * One service of a courier (for example "REG") with its price entries.
 */
public class Costs {
    @Expose
    private String service;
    @Expose
    private String description;
    /**
     * Starts as an empty list, so a response without "cost" gives no entries rather than null.
     */
    @Expose
    private List<Cost> cost = new ArrayList<Cost>();

    public String getService() {
        return service;
    }

    public String getDescription() {
        return description;
    }

    public List<Cost> getCost() {
        return cost;
    }
}
