/*
 * Wraps one decoded record: the "id" and "type" keys sit beside the nested attributes and
 * relationships objects, and Gson fills all four from the keys in @SerializedName.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * A key missing from the JSON leaves its field null. The attributes decode into
 * PostDiscussionAttributes, which PostDiscussionIncluded uses as well.
 */
public class PostDiscussionData implements AppBeanData {
    @SerializedName("attributes")
    @Expose
    private PostDiscussionAttributes attributes;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("relationships")
    @Expose
    private PostDiscussionRelationships relationships;
    @SerializedName("type")
    @Expose
    private String type;

    public PostDiscussionAttributes getAttributes() {
        return attributes;
    }

    public String getId() {
        return id;
    }

    public PostDiscussionRelationships getRelationships() {
        return relationships;
    }

    public String getType() {
        return type;
    }

    /**
     * Accessors only read and replace references; nothing is copied or checked.
     */
    public void setAttributes(PostDiscussionAttributes attributes) {
        this.attributes = attributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelationships(PostDiscussionRelationships relationships) {
        this.relationships = relationships;
    }

    public void setType(String type) {
        this.type = type;
    }
}
