/*
 * Gson fills these three sign-up flags from the JSON keys named in SerializedName, setting the
 * fields directly, so the accessor names play no part in that mapping.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class SignUpAttribute implements AppBeanData {

    /**
     * A key absent from the JSON leaves its flag null, not false, so unboxing it without a null
     * check throws.
     */
    @SerializedName("isRegistered")
    @Expose
    private Boolean isRegistered;
    @SerializedName("isUpdated")
    @Expose
    private Boolean isUpdated;
    @SerializedName("isVerify")
    @Expose
    private Boolean isVerify;

    public Boolean getRegistered() {
        return isRegistered;
    }

    public Boolean getUpdated() {
        return isUpdated;
    }

    public Boolean getVerify() {
        return isVerify;
    }

    public void setRegistered(Boolean registered) {
        isRegistered = registered;
    }

    public void setUpdated(Boolean updated) {
        isUpdated = updated;
    }

    public void setVerify(Boolean verify) {
        isVerify = verify;
    }

}
