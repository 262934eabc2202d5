/*
 * Describes one product in a price-drop response, bound field by field by Gson from the attributes
 * object of each PriceDropsData. Most values, prices and flags included, are kept as strings
 * exactly as sent, so any numeric or yes/no meaning is for the caller to parse; hotness is the
 * only numeric field. Nested lists and small objects for ids and dates come from the product
 * package, apart from DisplayTracker, which lives here. The class has no logic: getters return the
 * stored references and setters replace them. A key missing from the JSON leaves an object field
 * null and hotness at 0.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.CreatedOn;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ID;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.LastUpdatedOn;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Linkid;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.MerchantCategoryList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.PriceTracker;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TdaCategory;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class PriceDropsAttributes implements AppBeanData{

    /**
     * _id maps to an ID object and is separate from the plain string id held by the enclosing
     * PriceDropsData.
     */
    @Expose
    @SerializedName("_id")
    private ID _id;

    /**
     * Gson builds a new ArrayList for this key. A JSON null or a missing key leaves the field null
     * rather than an empty list, so callers that iterate it need a null check.
     */
    @Expose
    @SerializedName("merchantCategoryList")
    private ArrayList<MerchantCategoryList> merchantCategoryList;

    @Expose
    @SerializedName("delivery")
    private String delivery;
    @Expose
    @SerializedName("refreshdate")
    private String refreshdate;
    @Expose
    @SerializedName("tid")
    private String tid;
    @Expose
    @SerializedName("responseMsg")
    private String responseMsg;
    /**
     * keywords and keywordtext are String arrays, so the JSON must supply arrays of strings here.
     * The getters return the arrays themselves, so any change a caller makes to them shows up in
     * this object.
     */
    @Expose
    @SerializedName("keywords")
    private String[] keywords;
    /**
     * The JSON key is imageUrl_sm, while the field and its accessors use imageURL. Renaming the
     * field keeps the binding intact as long as the annotation still names that key.
     */
    @Expose
    @SerializedName("imageUrl_sm")
    private String imageURL;
    /**
     * Gson reads a JSON number into this float. A missing key leaves 0.0f, which cannot be told
     * apart from a real zero.
     */
    @Expose
    @SerializedName("Hotness")
    private float hotness;
    @Expose
    @SerializedName("start_time")
    private String start_time;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * MRP, maxPrice, currentPrice, sellingPrice and discount are all held as text, and Gson stores
     * a JSON number here as its decimal text. Comparing or doing arithmetic on them requires
     * parsing first.
     */
    @Expose
    @SerializedName("MRP")
    private String MRP;
    /**
     * IsParent, IsChild, isActive, displayFlag and productOutOfStock are kept as strings, not Java
     * booleans. Their values are whatever text the JSON sends.
     */
    @Expose
    @SerializedName("IsParent")
    private String IsParent;
    /**
     * The key "title" binds to the capitalized field Title. setTitle assigns without this because
     * its lowercase parameter does not shadow the field.
     */
    @Expose
    @SerializedName("title")
    private String Title;
    @Expose
    @SerializedName("displayFlag")
    private String displayFlag;
    @Expose
    @SerializedName("isActive")
    private String isActive;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("IsChild")
    private String IsChild;
    @Expose
    @SerializedName("secondarytag")
    private String secondarytag;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("tdaCategory")
    private ArrayList<TdaCategory> tdaCategory;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("maxPrice")
    private String maxPrice;
    @Expose
    @SerializedName("crawledUrl")
    private String crawledUrl;
    @Expose
    @SerializedName("linkid")
    private Linkid linkid;
    /**
     * This field shares its name with the LastUpdatedOn type. In setLastUpdatedOn the bare name
     * resolves to the field, because Java prefers a variable when a simple name could mean either.
     */
    @Expose
    @SerializedName("LastUpdatedOn")
    private LastUpdatedOn LastUpdatedOn;
    @Expose
    @SerializedName("productOutOfStock")
    private String productOutOfStock;
    /**
     * A list of DisplayTracker entries, each with its own previous and current selling price and a
     * TimeStamp. It keeps the order the JSON gives; nothing here sorts it.
     */
    @Expose
    @SerializedName("DisplayTracker")
    private ArrayList<DisplayTracker> DisplayTracker;
    @Expose
    @SerializedName("currentPrice")
    private String currentPrice;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("productURL")
    private String productURL;
    @Expose
    @SerializedName("merchantName")
    private String merchantName;
    @Expose
    @SerializedName("createdIP")
    private String createdIP;
    @Expose
    @SerializedName("keywordtext")
    private String[] keywordtext;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("createdOn")
    private CreatedOn createdOn;

    @Expose
    @SerializedName("fulfilledBy")
    private String fulfilledBy;

    /**
     * Like DisplayTracker, this field shares its type's name. The list is kept in JSON order, with
     * no sorting or de-duplication.
     */
    @Expose
    @SerializedName("PriceTracker")
    private ArrayList<PriceTracker> PriceTracker;

    /**
     * SalesRank is also a string, so ranks compare as text unless parsed. Its setter assigns the
     * capitalized field directly.
     */
    @Expose
    @SerializedName("SalesRank")
    private String SalesRank;
    @Expose
    @SerializedName("sellingPrice")
    private String sellingPrice;

    public String getBrand() {
        return brand;
    }

    public String getCrawledUrl() {
        return crawledUrl;
    }

    public String getCreatedIP() {
        return createdIP;
    }

    public CreatedOn getCreatedOn() {
        return createdOn;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDisplayFlag() {
        return displayFlag;
    }

    /**
     * The fully qualified return type names the same DisplayTracker class in this package that the
     * field holds.
     */
    public ArrayList<com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.DisplayTracker> getDisplayTracker() {
        return DisplayTracker;
    }

    public String getFulfilledBy() {
        return fulfilledBy;
    }

    public float getHotness() {
        return hotness;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsChild() {
        return IsChild;
    }

    public String getIsParent() {
        return IsParent;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public String[] getKeywordtext() {
        return keywordtext;
    }

    public LastUpdatedOn getLastUpdatedOn() {
        return LastUpdatedOn;
    }

    public Linkid getLinkid() {
        return linkid;
    }

    public String getMRP() {
        return MRP;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public ArrayList<MerchantCategoryList> getMerchantCategoryList() {
        return merchantCategoryList;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPid() {
        return pid;
    }

    public ArrayList<PriceTracker> getPriceTracker() {
        return PriceTracker;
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

    public String getRefreshdate() {
        return refreshdate;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getSalesRank() {
        return SalesRank;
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

    public String getStart_time() {
        return start_time;
    }

    public ArrayList<TdaCategory> getTdaCategory() {
        return tdaCategory;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return Title;
    }

    public ID get_id() {
        return _id;
    }

    /**
     * Setters store the given reference as is, with no validation. Arrays and lists passed in stay
     * shared with the caller.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCrawledUrl(String crawledUrl) {
        this.crawledUrl = crawledUrl;
    }

    public void setCreatedIP(String createdIP) {
        this.createdIP = createdIP;
    }

    public void setCreatedOn(CreatedOn createdOn) {
        this.createdOn = createdOn;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDisplayFlag(String displayFlag) {
        this.displayFlag = displayFlag;
    }

    public void setDisplayTracker(ArrayList<com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.DisplayTracker> displayTracker) {
        DisplayTracker = displayTracker;
    }

    public void setFulfilledBy(String fulfilledBy) {
        this.fulfilledBy = fulfilledBy;
    }

    /**
     * Takes a primitive float, so hotness cannot be cleared to null the way the string fields can.
     */
    public void setHotness(float hotness) {
        this.hotness = hotness;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsChild(String isChild) {
        IsChild = isChild;
    }

    public void setIsParent(String isParent) {
        IsParent = isParent;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public void setKeywordtext(String[] keywordtext) {
        this.keywordtext = keywordtext;
    }

    public void setLastUpdatedOn(LastUpdatedOn lastUpdatedOn) {
        LastUpdatedOn = lastUpdatedOn;
    }

    public void setLinkid(Linkid linkid) {
        this.linkid = linkid;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMerchantCategoryList(ArrayList<MerchantCategoryList> merchantCategoryList) {
        this.merchantCategoryList = merchantCategoryList;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPriceTracker(ArrayList<PriceTracker> priceTracker) {
        PriceTracker = priceTracker;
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

    public void setRefreshdate(String refreshdate) {
        this.refreshdate = refreshdate;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setSalesRank(String salesRank) {
        SalesRank = salesRank;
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

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTdaCategory(ArrayList<TdaCategory> tdaCategory) {
        this.tdaCategory = tdaCategory;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Replaces only the ID object; the id string in PriceDropsData is left untouched.
     */
    public void set_id(ID _id) {
        this._id = _id;
    }

}
