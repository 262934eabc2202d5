/*
 * Holds the shard counts of a search response as strings: how many shards were queried, how many
 * succeeded and how many failed. Result owns one instance. Parse the values before comparing them,
 * since "10" sorts before "9" as text.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Shards implements AppBeanData {

    @SerializedName ("total")
    @Expose
    private String total;
    @SerializedName ("failed")
    @Expose
    private String failed;
    @SerializedName ("successful")
    @Expose
    private String successful;

    public String getFailed() {
        return failed;
    }

    public String getSuccessful() {
        return successful;
    }

    public String getTotal() {
        return total;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

    public void setSuccessful(String successful) {
        this.successful = successful;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
