/*
 * Holds a discussion response as Gson reads it: the main record under data and related records
 * under included, each field taken from its SerializedName key.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class PostDiscussion implements AppBeanData{

    @SerializedName("data")
    @Expose
    private PostDiscussionData data;
    /**
     * Stays null, not an empty array, when the JSON has no included key.
     */
    @SerializedName("included")
    @Expose
    private PostDiscussionIncluded[] included;

    public PostDiscussionData getData() {
        return data;
    }

    public PostDiscussionIncluded[] getIncluded() {
        return included;
    }

    public void setData(PostDiscussionData data) {
        this.data = data;
    }

    public void setIncluded(PostDiscussionIncluded[] included) {
        this.included = included;
    }

}
