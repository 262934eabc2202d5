/*
 * Holds one bucket of a Brand or Category grouping: the key being counted and its document count,
 * both as strings, so callers must parse doc_count before doing arithmetic with it.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Buckets implements AppBeanData {

    @SerializedName ("doc_count")
    @Expose
    private String doc_count;
    @SerializedName ("key")
    @Expose
    private String key;

    public String getDoc_count() {
        return doc_count;
    }

    public String getKey() {
        return key;
    }

    public void setDoc_count(String doc_count) {
        this.doc_count = doc_count;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
