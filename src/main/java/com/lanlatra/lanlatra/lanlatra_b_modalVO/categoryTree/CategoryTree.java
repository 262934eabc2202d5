/*
 * Holds the list of CategoryArrayList entries read from the JSON key "categoryList"; the field
 * stays null when that key is absent.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

/**
 * POJO Model of CategoryTree
 *
 */

public class CategoryTree implements AppBeanData {
    @SerializedName("categoryList")
    @Expose
    private ArrayList<CategoryArrayList> categoryListArrayList;

    /**
     * Returns the stored list itself, so a caller's edits change this tree.
     */
    public ArrayList<CategoryArrayList> getCategoryListArrayList() {
        return categoryListArrayList;
    }

    public void setCategoryListArrayList(ArrayList<CategoryArrayList> categoryListArrayList) {
        this.categoryListArrayList = categoryListArrayList;
    }
}
