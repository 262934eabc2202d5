/*
 * Wraps a response whose top level has one "data" object and one "included" array. Gson reads them
 * into a PostDiscussionData and a list of PostDiscussionIncluded.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionIncluded;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class ProductDetailVO implements AppBeanData {

    @Expose
    @SerializedName("data")
    private PostDiscussionData data;

    /**
     * The JSON key is "included" while the Java name is includedArrayList. Renaming the field
     * keeps the mapping, but changing the annotation breaks it. A missing key leaves the list
     * null, not empty.
     */
    @Expose
    @SerializedName("included")
    private ArrayList<PostDiscussionIncluded> includedArrayList;

    public PostDiscussionData getData() {
        return data;
    }

    public ArrayList<PostDiscussionIncluded> getIncludedArrayList() {
        return includedArrayList;
    }

    public void setData(PostDiscussionData data) {
        this.data = data;
    }

    public void setIncludedArrayList(ArrayList<PostDiscussionIncluded> includedArrayList) {
        this.includedArrayList = includedArrayList;
    }
}
