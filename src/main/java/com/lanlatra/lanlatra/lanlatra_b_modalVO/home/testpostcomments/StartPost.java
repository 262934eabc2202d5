/*
 * Reads a single "data" object, not an array, into PostDiscussionData. A missing key or a JSON
 * null leaves the field null.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionData;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class StartPost implements AppBeanData {

    @Expose
    @SerializedName("data")
    private PostDiscussionData data;

    public PostDiscussionData getData() {
        return data;
    }

    public void setData(PostDiscussionData data) {
        this.data = data;
    }
}
