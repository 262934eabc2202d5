/*
 * Holds one item record that Gson reads from JSON, and keeps every key as a String, including the
 * prices, the expiry flag and the validity dates. Gson fills the fields by reflection, using the
 * names in the @SerializedName annotations. The getters and setters only read or replace those
 * fields, with no checks and no conversion. A key missing from the JSON leaves its field null, so
 * any getter may return null.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Implements AppBeanData, so instances can be passed wherever that type is expected. There is no
 * explicit constructor, so both Gson and callers start from an object whose fields are all null.
 */
public class MainDiscussion implements AppBeanData {

    @Expose
    @SerializedName("avatarUrl")
    private String avatarUrl;

    @Expose
    @SerializedName("badgeText")
    private String badgeText;

    /**
     * Prices arrive as text for both currentPrice and maxPrice. When the JSON holds a number such
     * as 12.50, Gson's String handling stores the literal "12.50", so any arithmetic needs the
     * caller to parse it first.
     */
    @Expose
    @SerializedName("currentPrice")
    private String currentPrice;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("imagePath")
    private String imagePath;

    /**
     * The three image keys differ only in their _lg, _md and _sm suffix. Each is read on its own,
     * so one size can be present while another is null.
     */
    @Expose
    @SerializedName("imageUrl_lg")
    private String imageUrl_lg;

    @Expose
    @SerializedName("imageUrl_md")
    private String imageUrl_md;

    @Expose
    @SerializedName("imageUrl_sm")
    private String imageUrl_sm;

    /**
     * Held as a String rather than a boolean: a JSON true is stored as the text "true", so callers
     * compare text instead of testing a flag.
     */
    @Expose
    @SerializedName("isExpired")
    private String isExpired;

    @Expose
    @SerializedName("maxPrice")
    private String maxPrice;

    @Expose
    @SerializedName("parentID")
    private String parentID;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("validFor")
    private String validFor;

    /**
     * validFrom and validTo are stored unparsed, in whatever format the JSON uses. Nothing in this
     * class checks that validFrom comes before validTo.
     */
    @Expose
    @SerializedName("validFrom")
    private String validFrom;

    @Expose
    @SerializedName("validTo")
    private String validTo;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl_lg() {
        return imageUrl_lg;
    }

    public String getImageUrl_md() {
        return imageUrl_md;
    }

    public String getImageUrl_sm() {
        return imageUrl_sm;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getParentID() {
        return parentID;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getValidFor() {
        return validFor;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl_lg(String imageUrl_lg) {
        this.imageUrl_lg = imageUrl_lg;
    }

    public void setImageUrl_md(String imageUrl_md) {
        this.imageUrl_md = imageUrl_md;
    }

    public void setImageUrl_sm(String imageUrl_sm) {
        this.imageUrl_sm = imageUrl_sm;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidFor(String validFor) {
        this.validFor = validFor;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }
}
