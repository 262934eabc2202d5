/*
 * Decodes an entry with the same four keys as PostDiscussionData (attributes, id, relationships
 * and type), so both classes share one attributes class and one relationships class. Gson sets the
 * fields, and plain accessors read or replace them.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Declares Serializable directly, whereas PostDiscussionData implements AppBeanData instead.
 */
public class PostDiscussionIncluded implements Serializable {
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
