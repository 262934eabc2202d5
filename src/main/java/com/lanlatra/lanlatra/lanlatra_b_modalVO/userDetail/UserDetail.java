package com.lanlatra.lanlatra.lanlatra_b_modalVO.userDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * User profile response: one user under "data". Null when the key is absent.
 */
public class UserDetail implements AppBeanData {
    @SerializedName("data")
    @Expose
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }
}
