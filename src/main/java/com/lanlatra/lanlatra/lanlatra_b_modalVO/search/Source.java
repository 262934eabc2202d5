/*
 * Models the product document inside each hit: identifiers, title and title keys, categories,
 * brand, merchant, prices, stock flag, rating and links. Gson fills every field straight from the
 * JSON key in its annotation, bypassing the accessors, and each getter but one returns the stored
 * value unchanged. The exception is getHotness, which converts the parsed Double to a whole number
 * with its own rules for null and small values. Prices, discount and rating are strings, and
 * tdaCategory holds SearchTdaCategory entries.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class Source implements AppBeanData {
    @SerializedName ("ParentId")
    @Expose
    private String ParentId;
    @SerializedName ("Title")
    @Expose
    private String Title;
    @SerializedName ("TitleKey")
    @Expose
    private ArrayList<String> TitleKey;
    @SerializedName ("ProductCategory")
    @Expose
    private String ProductCategory;
    @SerializedName ("linkid")
    @Expose
    private String linkid;
    @SerializedName ("pid")
    @Expose
    private String pid;
    /**
     * A boxed Double, so a missing or null key stays null here, and getHotness maps that case to 0
     * instead of failing on unboxing.
     */
    @SerializedName ("hotness")
    @Expose
    private Double hotness;
    @SerializedName ("LastUpdatedOn")
    @Expose
    private String LastUpdatedOn;
    /**
     * Stored as whatever text the response sends; nothing here turns it into a boolean, so callers
     * compare the string themselves.
     */
    @SerializedName ("productOutOfStock")
    @Expose
    private String productOutOfStock;
    /**
     * MRP, list_price and sellingPrice are separate strings with no relation enforced, and
     * discount is likewise kept as sent rather than computed from them.
     */
    @SerializedName ("MRP")
    @Expose
    private String MRP;
    /**
     * A list of SearchTdaCategory entries, each with a name, path and id; it is null when the key
     * is missing.
     */
    @SerializedName ("tdaCategory")
    @Expose
    private ArrayList<SearchTdaCategory> tdaCategory;
    @SerializedName ("brand")
    @Expose
    private String brand;
    @SerializedName ("list_price")
    @Expose
    private String list_price;
    @SerializedName ("merchantName")
    @Expose
    private String merchantName;
    @SerializedName ("imageURL")
    @Expose
    private String imageURL;
    @SerializedName ("currency")
    @Expose
    private String currency;
    @SerializedName ("discount")
    @Expose
    private String discount;
    @SerializedName ("slug")
    @Expose
    private String slug;
    @SerializedName ("votes_discussion")
    @Expose
    private String votes_discussion;
    @SerializedName ("rating")
    @Expose
    private String rating;
    @SerializedName ("fulfilledBy")
    @Expose
    private String fulfilledBy;
    @SerializedName ("productURL")
    @Expose
    private String productURL;
    @SerializedName ("secondarytag")
    @Expose
    private String secondarytag;
    @SerializedName ("tid")
    @Expose
    private String tid;
    @SerializedName ("sellingPrice")
    @Expose
    private String sellingPrice;


    public String getBrand() {
        return brand;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFulfilledBy() {
        return fulfilledBy;
    }

    /**
     * Returns hotness as a non-negative int. Null gives 0. Otherwise the value is rounded to two
     * decimals and truncated, and only if that is above 0 is the truncated raw value returned; any
     * other value gives 0. For example, 3.7 becomes 370, then 3.7, then 3, so the method returns
     * 3. A value of -2.5 truncates to -2 and returns 0. A value of 0.999 rounds to 1.0 and passes
     * the test, yet (int)0.999 is 0. The net result is the integer part for values of 1 or more
     * and 0 for anything else, including NaN.
     */
    public int getHotness() {

        int transferedNumber =0;
        if(hotness == null){
            transferedNumber =0;
        }else {
            transferedNumber = 0;
            // Math.round returns a long; dividing by 100.0 brings it back to a double with two
            // decimals before the int cast drops the fraction.
            if ((int)((Math.round(hotness*100.0)/100.0)) > 0) {
                // Uses the raw value, not the rounded one, so 1.999 gives 1 even though it rounds
                // to 2.00.
                transferedNumber = (int) hotness.doubleValue();
            } else {
                transferedNumber =0;
            }
        }

        return transferedNumber;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLastUpdatedOn() {
        return LastUpdatedOn;
    }

    public String getLinkid() {
        return linkid;
    }

    public String getList_price() {
        return list_price;
    }

    public String getMRP() {
        return MRP;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getParentId() {
        return ParentId;
    }

    public String getPid() {
        return pid;
    }

    public String getProductCategory() {
        return ProductCategory;
    }

    public String getProductOutOfStock() {
        return productOutOfStock;
    }

    public String getProductURL() {
        return productURL;
    }

    public String getRating() {
        return rating;
    }

    public String getSecondarytag() {
        return secondarytag;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getSlug() {
        return slug;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return Title;
    }

    public ArrayList<String> getTitleKey() {
        return TitleKey;
    }

    public ArrayList<SearchTdaCategory> getTdaCategory() {
        return tdaCategory;
    }

    public String getVotes_discussion() {
        return votes_discussion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFulfilledBy(String fulfilledBy) {
        this.fulfilledBy = fulfilledBy;
    }

    /**
     * Accepts null, which getHotness later reads as 0.
     */
    public void setHotness(Double hotness) {
        this.hotness = hotness;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        LastUpdatedOn = lastUpdatedOn;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProductCategory(String productCategory) {
        ProductCategory = productCategory;
    }

    public void setProductOutOfStock(String productOutOfStock) {
        this.productOutOfStock = productOutOfStock;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSecondarytag(String secondarytag) {
        this.secondarytag = secondarytag;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getTitleKey.
     */
    public void setTitleKey(ArrayList<String> titleKey) {
        TitleKey = titleKey;
    }

    public void setTdaCategory(ArrayList<SearchTdaCategory> tdaCategory) {
        this.tdaCategory = tdaCategory;
    }

    public void setVotes_discussion(String votes_discussion) {
        this.votes_discussion = votes_discussion;
    }
}
