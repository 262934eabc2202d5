/*
 * Maps the "data" key to an array of PostDiscussionData. The field stays null when the key is
 * absent, and becomes an empty array for [].
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionData;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class MentionedBy implements AppBeanData {

    @Expose
    @SerializedName("data")
    private PostDiscussionData[] data;

    public PostDiscussionData[] getData() {
        return data;
    }

    public void setData(PostDiscussionData[] data) {
        this.data = data;
    }
}
