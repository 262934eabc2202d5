/*
 * Top of the deal response. Gson maps the root's "result" object here, and callers then walk
 * result, hits and its hits list to reach each deal's source.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class AllDealVO implements AppBeanData {

    @Expose
    @SerializedName("result")
    private AllDealResult result;

    public AllDealResult getResult() {
        return result;
    }

    public void setResult(AllDealResult result) {
        this.result = result;
    }

}
