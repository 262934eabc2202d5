/*
 * Wraps the payload found under the JSON key data; Gson sets the field directly, and it stays null
 * when the response has no such key.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class SignUpVo implements AppBeanData {

    @SerializedName("data")
    @Expose
    private SignUpAuthData data;

    public SignUpAuthData getData() {
        return data;
    }

    public void setData(SignUpAuthData data) {
        this.data = data;
    }

}
