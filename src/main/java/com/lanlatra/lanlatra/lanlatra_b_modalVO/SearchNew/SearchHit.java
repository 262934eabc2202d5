/*
 * Holds one search result as five string fields, each starting as an empty string so the getters
 * return "" rather than null when a value is absent. Gson maps the fields from the badgetext,
 * imageurl_sm, title, _id and merchantname keys. SearchResultParser fills them through the setters
 * from differently named keys. Three extra getters expose the same fields under other names.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchHit{
    /**
     * These defaults last through Gson deserialization whenever a key is missing, because Gson
     * creates the object through this constructor.
     */
    public SearchHit() {
        this.badgeText = "";
        this.imageUrlSm = "";
        this.title = "";
        this.id = "";
        this.merchantName = "";
    }

    @Expose
    @SerializedName("badgetext")
    private String badgeText;
    @Expose
    @SerializedName("imageurl_sm")
    private String imageUrlSm;
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Gson reads the id from "_id". SearchResultParser instead reads "id" inside "_source", and
     * "imagepath" rather than "imageurl_sm".
     */
    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("merchantname")
    private String merchantName;

    public String getBadgeText() {
        return badgeText;
    }

    public String getImageUrlSm() {
        return imageUrlSm;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    // CouponAdapter reads the same values under these names, as CouponAdapter2 reads them above.
    public String getDiscount() { return badgeText; }
    public String getImageUrl() { return imageUrlSm; }
    public String getDescription() { return merchantName; }

    public void setBadgeText(String badgeText) {


        this.badgeText = badgeText;
    }

    public void setImageUrlSm(String imageUrlSm) {
        this.imageUrlSm = imageUrlSm;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }
}
