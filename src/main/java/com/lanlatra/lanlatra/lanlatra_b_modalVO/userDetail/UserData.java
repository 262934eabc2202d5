/*
 * Read-only Gson model: its two fields are filled from the "id" and "attributes" keys and have no
 * setters.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.userDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One user: the id and the profile attributes.
 */
public class UserData implements AppBeanData {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Null when the reply has no "attributes" object.
     */
    @SerializedName("attributes")
    @Expose
    private UserAttribute attributes;

    public String getId() {
        return id;
    }

    public UserAttribute getAttributes() {
        return attributes;
    }
}
