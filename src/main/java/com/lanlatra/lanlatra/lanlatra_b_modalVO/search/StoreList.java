/*
 * Holds one storeList entry of a search response: a store name with its count as text, plus a
 * selection flag kept alongside for callers.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class StoreList implements AppBeanData {

    @SerializedName ("store")
    @Expose
    private String store;
    @SerializedName ("count")
    @Expose
    private String count;
    private boolean isChecked;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
