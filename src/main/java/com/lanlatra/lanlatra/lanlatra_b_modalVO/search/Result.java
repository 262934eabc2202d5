/*
 * Models the result section of SearchVO: the timeout flag and timing, shard counts, the outer Hits
 * container and the aggregations. Gson fills each field from the key named in its annotation and
 * leaves null any key absent from the JSON, so callers check getHits and getAggregations before
 * descending.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Result implements AppBeanData {

    /**
     * Kept as a String; Gson's string adapter accepts a JSON boolean or number here, so callers
     * compare text rather than test a flag.
     */
    @SerializedName ("timed_out")
    @Expose
    private String timed_out;
    @SerializedName ("_shards")
    @Expose
    private Shards _shards;
    @SerializedName ("hits")
    @Expose
    private Hits hits;
    @SerializedName ("took")
    @Expose
    private String took;
    @SerializedName ("aggregations")
    @Expose
    private Aggregations aggregations;

    public Aggregations getAggregations() {
        return aggregations;
    }

    public Hits getHits() {
        return hits;
    }

    public String getTimed_out() {
        return timed_out;
    }

    public String getTook() {
        return took;
    }

    public Shards get_shards() {
        return _shards;
    }

    public void setAggregations(Aggregations aggregations) {
        this.aggregations = aggregations;
    }

    public void setHits(Hits hits) {
        this.hits = hits;
    }

    public void setTimed_out(String timed_out) {
        this.timed_out = timed_out;
    }

    public void setTook(String took) {
        this.took = took;
    }

    public void set_shards(Shards _shards) {
        this._shards = _shards;
    }
}
