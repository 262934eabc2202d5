/*
 * Holds one brandList entry of a search response: a brand name, its count as text and a selection
 * flag.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class BrandList implements AppBeanData {

    @SerializedName ("brand")
    @Expose
    private String brand;
    private boolean isChecked;
    @SerializedName ("count")
    @Expose
    private String count;

    public String getBrand() {
        return brand;
    }

    public String getCount() {
        return count;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
