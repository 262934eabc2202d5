/*
 * Gson target for one category suggestion with category, heading and subheading strings. All three
 * start empty, so a view can show them without null checks even when the response leaves a key
 * out.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class CategorySuggestion implements AppBeanData {
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("subheading")
    private String subheading;

    /**
     * Gson builds the object through this no-argument constructor, so any key absent from the JSON
     * keeps its empty string here.
     */
    public  CategorySuggestion(){
        this.category = "";
        this.heading = "";
        this.subheading = "";
    }
    public String getCategory() {
        return category;
    }

    public String getHeading() {
        return heading;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }
}
