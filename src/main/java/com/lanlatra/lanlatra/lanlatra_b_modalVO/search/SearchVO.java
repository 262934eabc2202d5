/*
 * Top-level model of a search response: the category, brand and store lists, the Result with hits
 * and aggregations, and the selected category. Gson builds the whole tree from it, descending into
 * Result, Hits, Source and the aggregation classes. Each list is null rather than empty when its
 * key is missing.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class SearchVO implements AppBeanData {
    /**
     * The Java name differs from its JSON key "categoryList", so renaming the field is harmless,
     * but changing the annotation breaks parsing.
     */
    @SerializedName ("categoryList")
    @Expose
    private ArrayList<CategoryList> categoryListArrayList;
    @SerializedName ("brandList")
    @Expose
    private ArrayList<BrandList> brandList;
    @SerializedName ("storeList")
    @Expose
    private ArrayList<StoreList> storeList;
    @SerializedName ("result")
    @Expose
    private Result result;
    @SerializedName ("selectedCat")
    @Expose
    private String selectedCat;

    public ArrayList<BrandList> getBrandList() {
        return brandList;
    }

    public ArrayList<CategoryList> getCategoryListArrayList() {
        return categoryListArrayList;
    }

    public Result getResult() {
        return result;
    }

    public  String getSelectedCat(){return selectedCat;}
    public ArrayList<StoreList> getStoreList() {
        return storeList;
    }

    public void setBrandList(ArrayList<BrandList> brandList) {
        this.brandList = brandList;
    }

    public void setStoreList(ArrayList<StoreList> storeList) {
        this.storeList = storeList;
    }

    public void setCategoryListArrayList(ArrayList<CategoryList> categoryListArrayList) {
        this.categoryListArrayList = categoryListArrayList;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSelectedCat(String selectedCat) {
        this.selectedCat = selectedCat;
    }
}
