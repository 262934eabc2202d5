/*
 * Gson target for a response that carries a "data" array of PostDiscussionData and an "included"
 * array of PostDiscussionIncluded. The two lists are kept side by side, and reading them together
 * is left to the caller. Neither list is created here, so a key missing from the JSON leaves its
 * getter returning null.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionIncluded;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class PorductDetailVoSecondTime implements AppBeanData {
    @SerializedName("data")
    @Expose
    private ArrayList<PostDiscussionData> data;

    /**
     * The JSON key "included" maps to a field with a different Java name, so renaming the field
     * needs no change to the annotation.
     */
    @SerializedName("included")
    @Expose
    private ArrayList<PostDiscussionIncluded> includedArrayList;

    public PorductDetailVoSecondTime() {
    }

    public ArrayList<PostDiscussionData> getData() {
        return data;
    }

    public ArrayList<PostDiscussionIncluded> getIncludedArrayList() {
        return includedArrayList;
    }

    public void setData(ArrayList<PostDiscussionData> data) {

        this.data = data;
    }

    public void setIncludedArrayList(ArrayList<PostDiscussionIncluded> includedArrayList) {
        this.includedArrayList = includedArrayList;
    }
}
