/*
 * Top-level object for the compare-graph response: Gson places the JSON "data" object into a
 * CompareGraphData, which in turn holds the product attributes and their price trackers.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class CompareGraphVO implements AppBeanData {


    @Expose
    @SerializedName("data")
    private CompareGraphData compareGraphData;

    public CompareGraphData getCompareGraphData() {
        return compareGraphData;
    }

    public void setCompareGraphData(CompareGraphData compareGraphData) {
        this.compareGraphData = compareGraphData;
    }


}
