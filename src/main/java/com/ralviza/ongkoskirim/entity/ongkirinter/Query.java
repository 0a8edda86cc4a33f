package com.ralviza.ongkoskirim.entity.ongkirinter;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Request parameters as echoed in the response. All fields are reference types and stay null when
 * absent.
 */
public class Query {
    /**
     * An explicit key is required here, since "android-key" contains a hyphen and cannot be a Java
     * field name.
     */
    @SerializedName("android-key")
    @Expose
    private String androidKey;
    @SerializedName("courier")
    @Expose
    private String courier;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("origin")
    @Expose
    private String origin;
    /**
     * Boxed Integer, so a missing weight reads as null, not 0. Null-check it before unboxing.
     */
    @SerializedName("weight")
    @Expose
    private Integer weight;

    /**
     *
     * @return
     *     The androidKey
     */
    public String getAndroidKey() {
        return androidKey;
    }

    /**
     *
     * @return
     *     The courier
     */
    public String getCourier() {
        return courier;
    }

    /**
     *
     * @return
     *     The destination
     */
    public String getDestination() {
        return destination;
    }

    /**
     *
     * @return
     *     The key
     */
    public String getKey() {
        return key;
    }

    /**
     *
     * @return
     *     The origin
     */
    public String getOrigin() {
        return origin;
    }

    /**
     *
     * @return
     *     The weight
     */
    public Integer getWeight() {
        return weight;
    }

    /**
     *
     * @param androidKey
     *     The android-key
     */
    public void setAndroidKey(String androidKey) {
        this.androidKey = androidKey;
    }

    /**
     *
     * @param courier
     *     The courier
     */
    public void setCourier(String courier) {
        this.courier = courier;
    }

    /**
     *
     * @param destination
     *     The destination
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     *
     * @param key
     *     The key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     *
     * @param origin
     *     The origin
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     *
     * @param weight
     *     The weight
     */
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

}
