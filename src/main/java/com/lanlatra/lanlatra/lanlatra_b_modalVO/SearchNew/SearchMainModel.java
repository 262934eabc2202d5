/*
 * Gson target for the search suggestion response. It holds three string lists, a
 * SuggestionContainer of phrase suggestions and a list of CategorySuggestion. The constructor
 * fills every field with an empty container, so a reader can iterate any of them without a null
 * check when the response omits that key. The getters return the live objects, so changes made
 * through them alter this model.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class SearchMainModel implements AppBeanData {
    @Expose
    @SerializedName("category")
    private ArrayList<String> category;
    @Expose
    @SerializedName("coupon_suggestion")
    private ArrayList<String> coupon_suggestion;
    @Expose
    @SerializedName("deal_suggestion")
    private ArrayList<String> deal_suggestion;
    /**
     * This is a nested object rather than a list; its simple_phrase array holds the grouped phrase
     * suggestions.
     */
    @Expose
    @SerializedName("suggestion")
    private SuggestionContainer suggestion;
    /**
     * Each entry carries category, heading and subheading strings.
     */
    @Expose
    @SerializedName("category_suggestion")
    private ArrayList<CategorySuggestion> category_suggestion;

    /**
     * Gson calls this no-argument constructor before filling fields, so any key absent from the
     * response keeps the empty default set here.
     */
    public SearchMainModel() {
        this.category = new ArrayList<>();
        this.coupon_suggestion = new ArrayList<>();
        this.deal_suggestion = new ArrayList<>();
        this.suggestion = new SuggestionContainer();

        this.category_suggestion = new ArrayList<>();
    }

    public ArrayList<String> getCategory() {
        return category;
    }

    public ArrayList<CategorySuggestion> getCategory_suggestion() {
        return category_suggestion;
    }

    public ArrayList<String> getCoupon_suggestion() {
        return coupon_suggestion;
    }

    public ArrayList<String> getDeal_suggestion() {
        return deal_suggestion;
    }

    public SuggestionContainer getSuggestion() {
        return suggestion;
    }

    public void setCategory(ArrayList<String> category) {
        this.category = category;
    }

    public void setCategory_suggestion(ArrayList<CategorySuggestion> category_suggestion) {
        this.category_suggestion = category_suggestion;
    }

    public void setCoupon_suggestion(ArrayList<String> coupon_suggestion) {
        this.coupon_suggestion = coupon_suggestion;
    }

    public void setDeal_suggestion(ArrayList<String> deal_suggestion) {
        this.deal_suggestion = deal_suggestion;
    }

    public void setSuggestion(SuggestionContainer suggestion) {
        this.suggestion = suggestion;
    }
}
