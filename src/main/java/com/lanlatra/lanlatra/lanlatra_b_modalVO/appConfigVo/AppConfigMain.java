/*
 * Holds the app configuration read from JSON through the Gson annotations: one Features object, a
 * list of Policy entries and a list of StoresData entries, under the keys "features", "policy" and
 * "stores". The getters return the stored objects themselves, so changing a returned list changes
 * this configuration.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class AppConfigMain implements AppBeanData {
    @SerializedName("features")
    @Expose
    private Features features;

    @SerializedName("policy")
    @Expose
    private ArrayList<Policy> policy;

    @SerializedName("stores")
    @Expose
    private ArrayList<StoresData> stores;

    public Features getFeatures() {
        return features;
    }

    public ArrayList<Policy> getPolicy() {
        return policy;
    }

    public ArrayList<StoresData> getStores() {
        return stores;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    public void setPolicy(ArrayList<Policy> policy) {
        this.policy = policy;
    }

    public void setStores(ArrayList<StoresData> stores) {
        this.stores = stores;
    }
}
