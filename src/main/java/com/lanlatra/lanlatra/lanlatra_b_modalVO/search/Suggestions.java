package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One autocomplete entry: the text shown and the category it belongs to (may be null).
 */
public class Suggestions implements AppBeanData {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("category")
    @Expose
    private String category;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }
}
