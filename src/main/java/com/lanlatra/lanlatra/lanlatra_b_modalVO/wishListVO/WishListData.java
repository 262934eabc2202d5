/*
 * Holds one wish-list resource: its id, its type and the nested attributes object, which Gson maps
 * into WishListAtrribute.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.wishListVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class WishListData implements AppBeanData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The JSON key is attributes, while the field, getter and setter use the WishListAtrribute
     * spelling, and callers must use that spelling as written.
     */
    @SerializedName("attributes")
    @Expose
    private WishListAtrribute wishListAtrribute;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public WishListAtrribute getWishListAtrribute() {
        return wishListAtrribute;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWishListAtrribute(WishListAtrribute wishListAtrribute) {
        this.wishListAtrribute = wishListAtrribute;
    }
}
