package com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One entry of GetFilter's "categoryList": the category path as key (levels joined by ">").
 */
public class CategoryList implements AppBeanData {

    @Expose
    @SerializedName("key")
    private String key;

    public String getKey() {
        return key;
    }
}
