/*
 * Reads the "data" key of a JSON object into an ArrayList of PostDiscussionData, keeping the list
 * form rather than an array.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionData;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class Downvotes implements AppBeanData {


    /**
     * A missing "data" key leaves this null, and iterating it without a null check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("data")
    private  ArrayList<PostDiscussionData> dataArrayList;

    public ArrayList<PostDiscussionData> getDataArrayList() {
        return dataArrayList;
    }

    public void setDataArrayList(ArrayList<PostDiscussionData> dataArrayList) {
        this.dataArrayList = dataArrayList;
    }
}
