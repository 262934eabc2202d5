/*
 * The top level of a price-drop response. Gson fills data from the JSON "data" array, turning each
 * element into a PriceDropsData; a missing key leaves data null, not empty.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class PriceDropsVO implements AppBeanData {

    @Expose
    @SerializedName("data")
    private ArrayList<PriceDropsData> data;

    public ArrayList<PriceDropsData> getData() {
        return data;
    }

    public void setData(ArrayList<PriceDropsData> data) {
        this.data = data;
    }
}
