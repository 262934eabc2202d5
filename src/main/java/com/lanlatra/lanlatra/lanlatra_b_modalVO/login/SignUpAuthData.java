package com.lanlatra.lanlatra.lanlatra_b_modalVO.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * SignUpVo's "data" object. getAttributes returns null when "attributes" is absent.
 */
public class SignUpAuthData implements AppBeanData {

    @SerializedName("attributes")
    @Expose
    private SignUpAttribute attributes;

    public SignUpAttribute getAttributes() {
        return attributes;
    }
}
