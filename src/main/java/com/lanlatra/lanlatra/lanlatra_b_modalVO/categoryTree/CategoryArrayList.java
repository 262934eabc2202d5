package com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One entry of CategoryTree's "categoryList". add is the screen's own "can be added" state and is
 * not read from the response.
 */
public class CategoryArrayList implements AppBeanData {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("allowSubscribe")
    @Expose
    private boolean allowSubscribe;

    private boolean add;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isAllowSubscribe() {
        return allowSubscribe;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
