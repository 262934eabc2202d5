/*
 * Describes one entry of the "stores" list in AppConfigMain: a store string, a store prefix string
 * and a redirectToBrowser flag, each read from the JSON key in its annotation.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class StoresData implements AppBeanData {
    /**
     * Boxed Boolean, so a missing key leaves null; Boolean.TRUE.equals(getRedirectToBrowser())
     * treats that as false without risking an unboxing exception.
     */
    @SerializedName("redirectToBrowser")
    @Expose
    private Boolean redirectToBrowser;

    @SerializedName("store")
    @Expose
    private String store;

    @SerializedName("storePrefix")
    @Expose
    private String storePrefix;

    public Boolean getRedirectToBrowser() {
        return redirectToBrowser;
    }

    public String getStore() {
        return store;
    }

    public String getStorePrefix() {
        return storePrefix;
    }

    public void setRedirectToBrowser(Boolean redirectToBrowser) {
        this.redirectToBrowser = redirectToBrowser;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setStorePrefix(String storePrefix) {
        this.storePrefix = storePrefix;
    }
}
