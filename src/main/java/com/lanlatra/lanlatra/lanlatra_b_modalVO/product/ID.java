package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * An object id written as a nested object, {"$oid": "..."}, like the "$date" and "$numberLong"
 * wrappers beside it.
 */
public class ID implements AppBeanData {
    @Expose
    @SerializedName("$oid")
    private String id;

    public String getId() {
        return id;
    }
}
