package com.lanlatra.lanlatra.lanlatra_b_modalVO.wishListVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Attributes of a wish-list reply: the server's message ("Inserted" on success).
 */
public class WishListAtrribute implements AppBeanData {
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
