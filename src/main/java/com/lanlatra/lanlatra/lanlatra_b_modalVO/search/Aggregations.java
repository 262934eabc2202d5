/*
 * Holds the aggregations object of a search response. Gson fills the Brand and Category groupings
 * from the JSON keys "Brand" and "Category". Result owns one instance, and callers reach each
 * grouping's buckets through it.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Aggregations implements AppBeanData {
    @SerializedName ("Brand")
    @Expose
    private Brand Brand;
    @SerializedName ("Category")
    @Expose
    private Category Category;

    public Brand getBrand() {
        return Brand;
    }

    public com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Category getCategory() {
        return Category;
    }

    public void setBrand(Brand brand) {
        Brand = brand;
    }

    public void setCategory(com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Category category) {
        Category = category;
    }
}
