/*
 * Gson-bound node used at two levels of the deal response. At the outer level its "hits" array
 * fills hitsArrayList with more instances of this same class. Each element of that array carries
 * its own "_id" and a "_source" deal record. Any key absent from the JSON leaves its field null.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class AllDealHits implements AppBeanData {

    /**
     * Elements are AllDealHits too, so a deal is reached as
     * result.getHits().getHitsArrayList().get(i).get_source().
     */
    @Expose
    @SerializedName("hits")
    private ArrayList<AllDealHits> hitsArrayList;
    @Expose
    @SerializedName("_id")
    private String _id;
    @Expose
    @SerializedName("_source")
    private AllDealSource _source;

    public ArrayList<AllDealHits> getHitsArrayList() {
        return hitsArrayList;
    }

    public String get_id() {
        return _id;
    }

    public AllDealSource get_source() {
        return _source;
    }

    public void setHitsArrayList(ArrayList<AllDealHits> hitsArrayList) {
        this.hitsArrayList = hitsArrayList;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_source(AllDealSource _source) {
        this._source = _source;
    }
}
