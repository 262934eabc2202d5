/*
 * Wraps the "coupon_store_list" JSON array into a list of CouponStoreList entries, each naming one
 * store with its count and logo.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.couponStore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class CouponStore implements AppBeanData {


    /**
     * The field has package-level access, so classes in this package can reach it directly as well
     * as through the getter.
     */
    @Expose
    @SerializedName("coupon_store_list")
    ArrayList<CouponStoreList> couponStoreLists;


    public ArrayList<CouponStoreList> getCouponStoreLists() {
        return couponStoreLists;
    }

    public void setCouponStoreLists(ArrayList<CouponStoreList> couponStoreLists) {
        this.couponStoreLists = couponStoreLists;
    }
}
