/*
 * Holds one store entry from the coupon store list: the "key" string, a "store_logo" string and
 * the integer "doc_count" from the JSON.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.couponStore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class CouponStoreList implements AppBeanData {

    /**
     * Decoded as an int, so a missing key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("doc_count")
    private int doc_count;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("store_logo")
    private String store_logo;

    public int getDoc_count() {
        return doc_count;
    }

    public String getKey() {
        return key;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setDoc_count(int doc_count) {
        this.doc_count = doc_count;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }
}
