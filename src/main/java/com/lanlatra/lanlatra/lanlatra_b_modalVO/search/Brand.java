/*
 * Models one term grouping of a search response: a list of Buckets, each a key with its document
 * count, plus two summary counts kept as strings. Category has the same shape, and Aggregations
 * holds one of each. Gson fills the fields directly by reflection, so the setters serve only code
 * that builds or edits an instance.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class Brand implements AppBeanData {

    @SerializedName ("buckets")
    @Expose
    private ArrayList<Buckets> buckets;
    @SerializedName ("doc_count_error_upper_bound")
    @Expose
    private String doc_count_error_upper_bound;
    @SerializedName ("sum_other_doc_count")
    @Expose
    private String sum_other_doc_count;

    public ArrayList<Buckets> getBuckets() {
        return buckets;
    }

    public String getDoc_count_error_upper_bound() {
        return doc_count_error_upper_bound;
    }

    public String getSum_other_doc_count() {
        return sum_other_doc_count;
    }

    public void setBuckets(ArrayList<Buckets> buckets) {
        this.buckets = buckets;
    }

    public void setDoc_count_error_upper_bound(String doc_count_error_upper_bound) {
        this.doc_count_error_upper_bound = doc_count_error_upper_bound;
    }

    public void setSum_other_doc_count(String sum_other_doc_count) {
        this.sum_other_doc_count = sum_other_doc_count;
    }
}
