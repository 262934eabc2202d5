/*
 * Pairs the JSON "data" array, read as PostData[], with a separate ArrayList of
 * PostDiscussionData. The two fields have different element types, and nothing converts one into
 * the other.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionData;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class Upvotes implements AppBeanData {

    @Expose
    @SerializedName("data")
    private PostData[] data;

    /**
     * This field is not annotated, so Gson touches it only by the name "dataArrayList", and not at
     * all when unexposed fields are excluded.
     */
    private ArrayList<PostDiscussionData> dataArrayList;

    public PostData[] getData() {
        return data;
    }

    public ArrayList<PostDiscussionData> getDataArrayList() {
        return dataArrayList;
    }

    public void setData(PostData[] data) {
        this.data = data;
    }

    public void setDataArrayList(ArrayList<PostDiscussionData> dataArrayList) {
        this.dataArrayList = dataArrayList;
    }
}
