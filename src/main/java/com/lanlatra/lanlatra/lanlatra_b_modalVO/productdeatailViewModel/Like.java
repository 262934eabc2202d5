package com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel;

import java.io.Serializable;

/**
 * Serializable pair of user id and name with no SerializedName keys, unlike Data. Both fields start null.
 */
public class Like implements Serializable {


    private String likeUserName;

    public String getLikeUserId() {
        return likeUserId;
    }

    public String getLikeUserName() {
        return likeUserName;
    }

    public void setLikeUserId(String likeUserId) {
        this.likeUserId = likeUserId;
    }

    public void setLikeUserName(String likeUserName) {
        this.likeUserName = likeUserName;
    }

    private String likeUserId;
}
