/*
 * Holds the body of an international cost reply, with each field tied to its JSON key by
 * @SerializedName: a currency value, origin and destination details, the echoed query, the status
 * and the results. Gson fills it, and the accessors only read and replace the stored references.
 */
package com.ralviza.ongkoskirim.entity.ongkirinter;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Rajaongkir {
    /**
     * Typed as Object, so Gson builds a generic value for it, such as a map for a JSON object or a
     * Double for a number, and callers must cast it to use it.
     */
    @SerializedName("currency")
    @Expose
    private Object currency;
    @SerializedName("destination_details")
    @Expose
    private DestinationDetails destinationDetails;
    @SerializedName("origin_details")
    @Expose
    private OriginDetails originDetails;
    @SerializedName("query")
    @Expose
    private Query query;
    @SerializedName("status")
    @Expose
    private Status status;
    /**
     * Empty by default, so getResults is not null when "results" is absent; a JSON null replaces
     * it with null.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = new ArrayList<>();

    /**
     * @return The currency
     */
    public Object getCurrency() {
        return currency;
    }

    /**
     * @return The destinationDetails
     */
    public DestinationDetails getDestinationDetails() {
        return destinationDetails;
    }

    /**
     * @return The originDetails
     */
    public OriginDetails getOriginDetails() {
        return originDetails;
    }

    /**
     * @return The query
     */
    public Query getQuery() {
        return query;
    }

    /**
     * @return The results
     */
    public List<Result> getResults() {
        // Returns the live list, not a copy.
        return results;
    }

    /**
     * @return The status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * @param currency The currency
     */
    public void setCurrency(Object currency) {
        this.currency = currency;
    }

    /**
     * @param destinationDetails The destination_details
     */
    public void setDestinationDetails(DestinationDetails destinationDetails) {
        this.destinationDetails = destinationDetails;
    }

    /**
     * @param originDetails The origin_details
     */
    public void setOriginDetails(OriginDetails originDetails) {
        this.originDetails = originDetails;
    }

    /**
     * @param query The query
     */
    public void setQuery(Query query) {
        this.query = query;
    }

    /**
     * @param results The results
     */
    public void setResults(List<Result> results) {
        this.results = results;
    }

    /**
     * @param status The status
     */
    public void setStatus(Status status) {
        this.status = status;
    }
}
