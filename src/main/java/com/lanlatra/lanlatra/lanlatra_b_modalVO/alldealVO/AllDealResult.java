/*
 * Middle layer of the deal response: Gson fills hits from the "hits" key of the "result" object,
 * leading on to the list of deal records.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class AllDealResult implements AppBeanData {

    @Expose
    @SerializedName("hits")
    private AllDealHits hits;

    public AllDealHits getHits() {
        return hits;
    }

    public void setHits(AllDealHits hits) {
        this.hits = hits;
    }
}
