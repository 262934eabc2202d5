/*
 * One element of the merchantCategoryList in ProductAttributes: a merchant category id paired with
 * its path, both copied as plain text from the JSON. Gson reads a numeric id here as a String too,
 * and an absent key leaves the field null.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class MerchantCategoryList implements AppBeanData {

    @Expose
    @SerializedName("merchantCategoryId")
    private String merchantCategoryId;

    @Expose
    @SerializedName("merchantCategoryPath")
    private String merchantCategoryPath;

    public String getMerchantCategoryId() {
        return merchantCategoryId;
    }

    public String getMerchantCategoryPath() {
        return merchantCategoryPath;
    }

    public void setMerchantCategoryId(String merchantCategoryId) {
        this.merchantCategoryId = merchantCategoryId;
    }

    public void setMerchantCategoryPath(String merchantCategoryPath) {
        this.merchantCategoryPath = merchantCategoryPath;
    }
}
