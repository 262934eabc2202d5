/*
 * Gathers the filter options from one JSON response into three arrays, brands from "brandList",
 * stores from "storeList" and categories from "categoryList". The brand and store entries each
 * carry a key, a count and a checked flag that the UI can toggle.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.getFilterVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class GetFilter implements AppBeanData {

    /**
     * Each array is null, not empty, when its key is absent, so callers should check before
     * iterating.
     */
    @Expose
    @SerializedName("brandList")
    private BrandList[] brandList;
    @Expose
    @SerializedName("storeList")
    private StoreList[] storeList;
    @Expose
    @SerializedName("categoryList")
    private CategoryList[] categoryList;

    public BrandList[] getBrandList() {
        return brandList;
    }

    public CategoryList[] getCategoryList() {
        return categoryList;
    }

    public StoreList[] getStoreList() {
        return storeList;
    }

    public void setBrandList(BrandList[] brandList) {
        this.brandList = brandList;
    }

    public void setCategoryList(CategoryList[] categoryList) {
        this.categoryList = categoryList;
    }

    public void setStoreList(StoreList[] storeList) {
        this.storeList = storeList;
    }
}
