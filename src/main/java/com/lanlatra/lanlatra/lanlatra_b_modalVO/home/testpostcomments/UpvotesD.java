/*
 * Keeps the "data" JSON array as PostDiscussionData[] plus an independent list of the same element
 * type. Writing one through its setter leaves the other as it was.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionData;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class UpvotesD implements AppBeanData {


    @Expose
    @SerializedName("data")
    private PostDiscussionData[] data;

    private ArrayList<PostDiscussionData> dataArrayList;

    public PostDiscussionData[] getData() {
        return data;
    }

    public ArrayList<PostDiscussionData> getDataArrayList() {
        return dataArrayList;
    }

    public void setData(PostDiscussionData[] data) {
        this.data = data;
    }

    public void setDataArrayList(ArrayList<PostDiscussionData> dataArrayList) {
        this.dataArrayList = dataArrayList;
    }
}
