/*
 * Holds one brand choice for the filter screen: the "key" and "count" values from JSON plus a
 * local isChecked flag that records whether the user has selected it.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class BrandList implements AppBeanData {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("count")
    private int count;

    private boolean isChecked;

    public int getCount() {
        return count;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
