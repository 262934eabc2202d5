/*
 * One entry of the ImageSets list in ProductAttributes, carrying three image URL strings keyed by
 * large, medium and small suffixes; Gson fills them straight from the JSON fields, and a size
 * missing from the input stays null.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class ImageSets implements AppBeanData {

    /**
     * Keys here are all lower case, while ProductAttributes reads its own "imageUrl_sm" with a
     * capital U; Gson matches keys case-sensitively, so the two are never filled from the same
     * key.
     */
    @Expose
    @SerializedName("imageurl_lg")
    private String imageurl_lg;

    @Expose
    @SerializedName("imageurl_md")
    private String imageurl_md;

    @Expose
    @SerializedName("imageurl_sm")
    private String imageurl_sm;

    public String getImageurl_lg() {
        return imageurl_lg;
    }

    public String getImageurl_md() {
        return imageurl_md;
    }

    public String getImageurl_sm() {
        return imageurl_sm;
    }

    public void setImageurl_lg(String imageurl_lg) {
        this.imageurl_lg = imageurl_lg;
    }

    public void setImageurl_md(String imageurl_md) {
        this.imageurl_md = imageurl_md;
    }

    public void setImageurl_sm(String imageurl_sm) {
        this.imageurl_sm = imageurl_sm;
    }
}
