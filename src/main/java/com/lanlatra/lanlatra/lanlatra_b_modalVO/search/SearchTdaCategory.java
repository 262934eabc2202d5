/*
 * Holds one entry of a Source's tdaCategory list: a category name, its path and its id, all as
 * strings read by Gson from the keys of the same names. Nothing here validates or links the three
 * values, and the path is stored exactly as sent.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class SearchTdaCategory implements AppBeanData {

    @SerializedName ("tdaCategoryName")
    @Expose
    private String tdaCategoryName;
    @SerializedName ("tdaCategoryPath")
    @Expose
    private String tdaCategoryPath;
    @SerializedName ("tdaCategoryId")
    @Expose
    private String tdaCategoryId;

    public String getTdaCategoryName() {
        return tdaCategoryName;
    }

    public String getTdaCategoryPath() {
        return tdaCategoryPath;
    }

    public String getTdaCategoryId() {
        return tdaCategoryId;
    }

    public void setTdaCategoryName(String tdaCategoryName) {
        this.tdaCategoryName = tdaCategoryName;
    }

    public void setTdaCategoryPath(String tdaCategoryPath) {
        this.tdaCategoryPath = tdaCategoryPath;
    }

    public void setTdaCategoryId(String tdaCategoryId) {
        this.tdaCategoryId = tdaCategoryId;
    }
}
