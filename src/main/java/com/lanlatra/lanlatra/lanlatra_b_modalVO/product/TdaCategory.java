/*
 * Holds one category record as three Gson-mapped fields: a composite TdaCategoryId, a name and a
 * path, each read and written through plain accessors. The JSON keys match the field names, and
 * every field stays null until it is set or parsed.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class TdaCategory implements AppBeanData {
    /**
     * This is a nested object, so Gson fills it by mapping a JSON object onto TdaCategoryId rather
     * than reading a plain string.
     */
    @Expose
    @SerializedName("tdaCategoryId")
    private TdaCategoryId tdaCategoryId;
    @Expose
    @SerializedName("tdaCategoryName")
    private String tdaCategoryName;
    @Expose
    @SerializedName("tdaCategoryPath")
    private String tdaCategoryPath;

    public TdaCategoryId getTdaCategoryId() {
        return tdaCategoryId;
    }

    public String getTdaCategoryName() {
        return tdaCategoryName;
    }

    public String getTdaCategoryPath() {
        return tdaCategoryPath;
    }

    public void setTdaCategoryId(TdaCategoryId tdaCategoryId) {
        this.tdaCategoryId = tdaCategoryId;
    }

    public void setTdaCategoryName(String tdaCategoryName) {
        this.tdaCategoryName = tdaCategoryName;
    }

    public void setTdaCategoryPath(String tdaCategoryPath) {
        this.tdaCategoryPath = tdaCategoryPath;
    }
}
