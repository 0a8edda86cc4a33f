/*
 * Holds one currency result read by Gson, with the keys "last_update", "source_link",
 * "source_name" and "value" mapped onto four fields; the getters and setters read and replace them
 * with no checks or conversion.
 */
package com.ralviza.ongkoskirim.entity.currency;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Result {

    /**
     * Kept as the raw string from the reply; nothing here parses it as a time.
     */
    @SerializedName("last_update")
    @Expose
    private String lastUpdate;

    @SerializedName("source_link")
    @Expose
    private String sourceLink;

    @SerializedName("source_name")
    @Expose
    private String sourceName;

    /**
     * A boxed Integer, so it is null when the key is missing or null in the JSON, and unboxing it
     * to int without a check would throw.
     */
    @SerializedName("value")
    @Expose
    private Integer value;

    /**
     *
     * @return
     *     The lastUpdate
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     *
     * @return
     *     The sourceLink
     */
    public String getSourceLink() {
        return sourceLink;
    }

    /**
     *
     * @return
     *     The sourceName
     */
    public String getSourceName() {
        return sourceName;
    }

    /**
     *
     * @return
     *     The value
     */
    public Integer getValue() {
        return value;
    }

    /**
     *
     * @param lastUpdate
     *     The last_update
     */
    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     *
     * @param sourceLink
     *     The source_link
     */
    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    /**
     *
     * @param sourceName
     *     The source_name
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     *
     * @param value
     *     The value
     */
    public void setValue(Integer value) {
        this.value = value;
    }


}
