/*
 * Gson target that pairs a store string with a redirectToBrowser flag. Both fields start as null
 * and stay null if the JSON omits them.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Stores implements AppBeanData {
    @SerializedName("store")
    @Expose
    private String store;

    /**
     * This is a boxed Boolean, so it is null when the key is absent. Assigning
     * getRedirectToBrowser() to a primitive boolean then throws NullPointerException.
     */
    @SerializedName("redirectToBrowser")
    @Expose
    private Boolean redirectToBrowser;



    public Stores() {
    }

    public Boolean getRedirectToBrowser() {
        return redirectToBrowser;
    }

    public String getStore() {
        return store;
    }

    public void setRedirectToBrowser(Boolean redirectToBrowser) {
        this.redirectToBrowser = redirectToBrowser;
    }

    public void setStore(String store) {
        this.store = store;
    }

}
