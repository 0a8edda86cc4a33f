/*
 * Mirrors the query echoed in a reply: Gson fills courier, destination, key, origin and weight
 * from JSON keys equal to the field names, and the getters and setters pass them through
 * unchanged.
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import com.google.gson.annotations.Expose;

public class Query {
    @Expose
    private String courier;
    @Expose
    private String destination;
    @Expose
    private String key;
    @Expose
    private String origin;
    /**
     * Boxed, so it is null when the reply has no weight; no unit or range is enforced here.
     */
    @Expose
    private Integer weight;

    public String getCourier() {
        return courier;
    }

    public String getDestination() {
        return destination;
    }

    public String getKey() {
        return key;
    }

    public String getOrigin() {
        return origin;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
