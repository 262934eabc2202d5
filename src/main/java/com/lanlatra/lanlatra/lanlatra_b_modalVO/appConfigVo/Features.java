/*
 * Carries the feature switches of the app configuration: Boolean flags, arrays of DynamicMenu and
 * Notice entries and one string, each read from the JSON key in its annotation. AppConfigMain
 * holds one instance under "features". The class only stores values and adds no checks or
 * defaults.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Features implements AppBeanData {
    /**
     * The flags are boxed Boolean, so a key missing from the JSON leaves null rather than false.
     * Unboxing that value, as in if (getBooleanAlerts()), throws NullPointerException, while
     * Boolean.TRUE.equals(getBooleanAlerts()) treats a missing key as off.
     */
    @SerializedName("alerts")
    @Expose
    private Boolean booleanAlerts;

    @SerializedName("category")
    @Expose
    private Boolean booleanCategory;

    /**
     * An absent key leaves null, while an empty JSON array gives a zero-length array, so callers
     * check both before indexing; the same holds for notice.
     */
    @SerializedName("dynamicMenu")
    @Expose
    private DynamicMenu[] dynamicMenu;

    @SerializedName("coupons")
    @Expose
    private Boolean booleanCoupons;

    @SerializedName("deals")
    @Expose
    private Boolean booleanDeals;

    @SerializedName("forum")
    @Expose
    private Boolean booleanForum;

    @SerializedName("home")
    @Expose
    private Boolean booleanHome;

    @SerializedName("notice")
    @Expose
    private Notice[] notice;

    @SerializedName("pricedrop")
    @Expose
    private Boolean booleanPricedrop;

    /**
     * The JSON key is "toppricedrop". The field and its accessors keep the lowercase spelling, as
     * in getBooleantoppricedrop, and only the annotation decides which key Gson reads.
     */
    @SerializedName("toppricedrop")
    @Expose
    private Boolean booleantoppricedrop;

    /**
     * Plain text read from "toppricedropname", and null when that key is absent.
     */
    @SerializedName("toppricedropname")
    @Expose
    private String toppricedropname;

    public Boolean getBooleanAlerts() {
        return booleanAlerts;
    }

    public Boolean getBooleanCategory() {
        return booleanCategory;
    }

    public Boolean getBooleanCoupons() {
        return booleanCoupons;
    }

    public Boolean getBooleanDeals() {
        return booleanDeals;
    }

    public Boolean getBooleanForum() {
        return booleanForum;
    }

    public Boolean getBooleanHome() {
        return booleanHome;
    }

    public Boolean getBooleanPricedrop() {
        return booleanPricedrop;
    }

    public Boolean getBooleantoppricedrop() {
        return booleantoppricedrop;
    }

    public DynamicMenu[] getDynamicMenu() {
        return dynamicMenu;
    }

    public Notice[] getNotice() {
        return notice;
    }

    public String getToppricedropname() {
        return toppricedropname;
    }

    public void setBooleanAlerts(Boolean booleanAlerts) {
        this.booleanAlerts = booleanAlerts;
    }

    public void setBooleanCategory(Boolean booleanCategory) {
        this.booleanCategory = booleanCategory;
    }

    public void setBooleanCoupons(Boolean booleanCoupons) {
        this.booleanCoupons = booleanCoupons;
    }

    public void setBooleanDeals(Boolean booleanDeals) {
        this.booleanDeals = booleanDeals;
    }

    public void setBooleanForum(Boolean booleanForum) {
        this.booleanForum = booleanForum;
    }

    public void setBooleanHome(Boolean booleanHome) {
        this.booleanHome = booleanHome;
    }

    public void setBooleanPricedrop(Boolean booleanPricedrop) {
        this.booleanPricedrop = booleanPricedrop;
    }

    public void setBooleantoppricedrop(Boolean booleantoppricedrop) {
        this.booleantoppricedrop = booleantoppricedrop;
    }

    public void setDynamicMenu(DynamicMenu[] dynamicMenu) {
        this.dynamicMenu = dynamicMenu;
    }

    public void setNotice(Notice[] notice) {
        this.notice = notice;
    }

    public void setToppricedropname(String toppricedropname) {
        this.toppricedropname = toppricedropname;
    }
}
