package com.lanlatra.lanlatra.lanlatra_b_modalVO.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Login reply {userId, token}. user_id stays null when the reply has no "userId".
 */
public class GetLogin implements AppBeanData {
    @SerializedName("userId")
    @Expose
    private String user_id;
    @SerializedName("token")
    @Expose
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
