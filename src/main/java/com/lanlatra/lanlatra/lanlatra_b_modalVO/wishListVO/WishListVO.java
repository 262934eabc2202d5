/*
 * Gson target for a reply whose data key is a single wish-list object rather than an array;
 * wishListData is null when the key is absent.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.wishListVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class WishListVO implements AppBeanData {
    @SerializedName("data")
    @Expose
    private WishListData wishListData;

    public WishListData getWishListData() {
        return wishListData;
    }

    public void setWishListData(WishListData wishListData) {
        this.wishListData = wishListData;
    }
}
