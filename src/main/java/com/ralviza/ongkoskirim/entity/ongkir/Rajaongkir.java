/*
 * Holds the body of a reply, which Gson reads into the fields here: origin and destination
 * details, the echoed query, the status and the list of results. The two details fields take their
 * keys from @SerializedName, and the rest use their field names "query", "status" and "results".
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Rajaongkir {
    @SerializedName("destination_details")
    @Expose
    private DestinationDetails destinationDetails;
    @SerializedName("origin_details")
    @Expose
    private OriginDetails originDetails;
    @Expose
    private Query query;
    @Expose
    private Status status;
    /**
     * Starts as an empty list, so getResults is not null when the JSON has no "results" key; an
     * explicit null in the JSON or setResults(null) still replaces it with null.
     */
    @Expose
    private List<Result> results = new ArrayList<Result>();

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
        // Returns the stored list itself, so changes made by the caller show in this object.
        return results;
    }

    /**
     * @return The status
     */
    public Status getStatus() {
        return status;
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
