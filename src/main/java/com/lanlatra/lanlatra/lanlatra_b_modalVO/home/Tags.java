package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

/**
 * The "tags" relationship: a "data" array of tag references (id, type).
 */
public class Tags implements AppBeanData {
    @Expose
    @SerializedName("data")
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
