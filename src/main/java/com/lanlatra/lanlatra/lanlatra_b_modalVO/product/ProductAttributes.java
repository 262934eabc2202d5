/*
 * Carries the attributes of one product as Gson binds them from the "attributes" object of
 * ProductData: identifiers, texts, prices, stock and delivery flags, category lists, image sets,
 * price history and specification details. Every scalar except isVisible is a String, so prices,
 * ratings and flags arrive as text and must be parsed or compared by the caller; Gson's string
 * adapter also accepts a JSON number or boolean for these fields. Nested objects go to CreatedOn,
 * LastUpdatedOn, Specifications, Linkid and the list element classes, and any key missing from the
 * input leaves its field null. Accessors only read or replace fields; none copy, validate or
 * derive values.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct.Values;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAttributes implements AppBeanData {

    /**
     * This id is read from its own key, separately from the id in ProductData, so nothing keeps
     * the two equal.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("tid")
    private String tid;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Features is a String array while most other repeated values use ArrayList; Gson fills either
     * from a JSON array, and an absent key leaves null rather than an empty array.
     */
    @Expose
    @SerializedName("Features")
    private String[] Features;

    /**
     * EANList, like sizeVariants, colorVariants and linkObjectIds, is a single String: if the JSON
     * sends an array under one of these keys, Gson fails the whole parse with a
     * JsonSyntaxException.
     */
    @Expose
    @SerializedName("EANList")
    private String EANList;

    @Expose
    @SerializedName("productURL")
    private String productURL;

    @Expose
    @SerializedName("crawledUrl")
    private String crawledUrl;

    @Expose
    @SerializedName("DisplayTracker")
    private String DisplayTracker;

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("BrowseNodeId")
    private String BrowseNodeId;

    /**
     * MRP, maxPrice, lastSellingPrice, sellingPrice and dealPrice are separate String fields read
     * from their own keys; nothing in this class compares them or computes discount from them.
     */
    @Expose
    @SerializedName("MRP")
    private String MRP;

    @Expose
    @SerializedName("maxPrice")
    private String maxPrice;

    @Expose
    @SerializedName("lastSellingPrice")
    private String lastSellingPrice;

    @Expose
    @SerializedName("SalesRank")
    private String SalesRank;

    @Expose
    @SerializedName("merchantName")
    private String merchantName;

    @Expose
    @SerializedName("Binding")
    private String Binding;

    @Expose
    @SerializedName("ProductCategory")
    private String ProductCategory;

    @Expose
    @SerializedName("sizeAndUnit")
    private String sizeAndUnit;

    @Expose
    @SerializedName("cashBack")
    private String cashBack;

    @Expose
    @SerializedName("Size")
    private String Size;

    @Expose
    @SerializedName("sizeVariants")
    private String sizeVariants;

    /**
     * Bound to the Linkid type in this package, which decides what JSON shape this key accepts.
     */
    @Expose
    @SerializedName("linkid")
    private Linkid linkid;

    @Expose
    @SerializedName("sellingPrice")
    private String sellingPrice;

    /**
     * Becomes a HashMap whose keys are the JSON object's own property names and whose values are
     * Values from the refreshProduct package, not RefreshPriceData; HashMap iteration order is
     * unspecified, so entries come back in no fixed order.
     */
    @Expose
    @SerializedName("refreshpricedata")
    private HashMap<String,Values> refreshpricedata;

    @Expose
    @SerializedName("pid")
    private String pid;

    @Expose
    @SerializedName("responseMsg")
    private String responseMsg;

    /**
     * productOutOfStock, errorFlag and IsApiDataUpdated are flags held as text; callers test their
     * string contents, and a missing key gives null, not false.
     */
    @Expose
    @SerializedName("productOutOfStock")
    private String productOutOfStock;

    @Expose
    @SerializedName("errorFlag")
    private String errorFlag;

    /**
     * createdOn and LastUpdatedOn each nest a "$date" wrapper and then a Date1, so reaching the
     * raw value, as in getCreatedOn().get$date1().get$numberLong(), needs null checks at each of
     * the three steps.
     */
    @Expose
    @SerializedName("createdOn")
    private CreatedOn createdOn;

    @Expose
    @SerializedName("linkObjectIds")
    private String linkObjectIds;

    @Expose
    @SerializedName("colorVariants")
    private String colorVariants;

    @Expose
    @SerializedName("storeCategory")
    private String storeCategory;

    @Expose
    @SerializedName("createdIP")
    private String createdIP;

    @Expose
    @SerializedName("delivery")
    private String delivery;

    @Expose
    @SerializedName("dealPrice")
    private String dealPrice;

    @Expose
    @SerializedName("discount")
    private String discount;

    @Expose
    @SerializedName("dealStock")
    private String dealStock;

    /**
     * Filled only from its own key, independently of the ImageSets entries; nothing copies one
     * into the other.
     */
    @Expose
    @SerializedName("imageUrl_sm")
    private String imageUrl_sm;

    /**
     * Keeps the price history in JSON array order; the list is stored and returned as is, with no
     * sorting by timestamp.
     */
    @Expose
    @SerializedName("PriceTracker")
    private ArrayList<PriceTracker> PriceTracker;

    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("reviewCount")
    private String reviewCount;

    /**
     * kwords and the TitleKey, TitleTemp and TitleTemp1 lists are plain String lists; an empty
     * JSON array yields an empty list while an absent key yields null, so callers must handle
     * both.
     */
    @Expose
    @SerializedName("kwords")
    private ArrayList<String> kwords;

    @Expose
    @SerializedName("fulfilledBy")
    private String fulfilledBy;

    @Expose
    @SerializedName("offers")
    private String offers;

    @Expose
    @SerializedName("parentID")
    private String parentID;

    @Expose
    @SerializedName("soldBy")
    private String soldBy;

    /**
     * Specifications, ImageSets, PriceTracker and LastUpdatedOn share their type's simple name; in
     * expression context such a name refers to the field, so reaching a static member of the type
     * from inside this class needs the qualified name, as some accessor signatures here spell out.
     */
    @Expose
    @SerializedName("Specifications")
    private Specifications Specifications;

    @Expose
    @SerializedName("stock")
    private String stock;

    /**
     * tdaCategoryList is an ArrayList of TdaCategoryList while tdaCategory below is an array of
     * TdaCategory; they bind two different keys and are not kept in step.
     */
    @Expose
    @SerializedName("tdaCategoryList")
    private ArrayList<TdaCategoryList> tdaCategoryList;

    /**
     * The value key starts with a space and the alternate is the plain name: Gson accepts either
     * key when reading and writes the value key, space included, when serialising. If the input
     * holds both keys, the one read last wins.
     */
    @Expose
    @SerializedName(value = " merchantCategoryList", alternate = {"merchantCategoryList"})
    private ArrayList<MerchantCategoryList> merchantCategoryList;

    @Expose
    @SerializedName("TitleKey")
    private ArrayList<String> TitleKey;

    @Expose
    @SerializedName("TitleTemp")
    private ArrayList<String> TitleTemp;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("TitleTemp1")
    private ArrayList<String> TitleTemp1;

    @Expose
    @SerializedName("tdaCategory")
    private TdaCategory[] tdaCategory;

    /**
     * Each element holds large, medium and small URLs for one image; the list keeps input order,
     * and any element or URL can be null.
     */
    @Expose
    @SerializedName("ImageSets")
    private ArrayList<ImageSets> ImageSets;

    @Expose
    @SerializedName("IsApiDataUpdated")
    private String IsApiDataUpdated;

    @Expose
    @SerializedName("LastUpdatedOn")
    private LastUpdatedOn LastUpdatedOn;

    //Non VO Mapped Var
    private boolean isVisible;

    public String getBinding() {
        return Binding;
    }

    /**
     * The brand field is declared at the end of the class; Java lets methods refer to a field
     * declared later, and Gson binds it by its annotation wherever it sits.
     */
    public String getBrand() {
        return brand;
    }

    public String getBrowseNodeId() {
        return BrowseNodeId;
    }

    public String getCashBack() {
        return cashBack;
    }

    public String getColor() {
        return color;
    }

    public String getColorVariants() {
        return colorVariants;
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

    public String getDealPrice() {
        return dealPrice;
    }

    public String getDealStock() {
        return dealStock;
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

    public String getDisplayTracker() {
        return DisplayTracker;
    }

    public String getEANList() {
        return EANList;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's Features.
     */
    public String[] getFeatures() {
        return Features;
    }

    public String getFulfilledBy() {
        return fulfilledBy;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the live list, as do the other list and map getters: adding or removing entries
     * through it changes this object, and it is null when the key was absent.
     */
    public ArrayList<ImageSets> getImageSets() {
        return ImageSets;
    }

    public String getImageUrl_sm() {
        return imageUrl_sm;
    }

    public String getIsApiDataUpdated() {
        return IsApiDataUpdated;
    }

    public ArrayList<String> getKwords() {
        return kwords;
    }

    public String getLastSellingPrice() {
        return lastSellingPrice;
    }

    public LastUpdatedOn getLastUpdatedOn() {
        return LastUpdatedOn;
    }

    public String getLinkObjectIds() {
        return linkObjectIds;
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

    public String getOffers() {
        return offers;
    }

    public String getParentID() {
        return parentID;
    }

    public String getPid() {
        return pid;
    }

    public ArrayList<PriceTracker> getPriceTracker() {
        return PriceTracker;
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

    /**
     * Look entries up by the JSON property name; null comes back both for a missing entry and, via
     * this getter, for a missing map.
     */
    public HashMap<String, Values> getRefreshpricedata() {
        return refreshpricedata;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getSalesRank() {
        return SalesRank;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getSize() {
        return Size;
    }

    public String getSizeAndUnit() {
        return sizeAndUnit;
    }

    public String getSizeVariants() {
        return sizeVariants;
    }

    public String getSoldBy() {
        return soldBy;
    }

    public com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Specifications getSpecifications() {
        return Specifications;
    }

    public String getStock() {
        return stock;
    }

    public String getStoreCategory() {
        return storeCategory;
    }

    public TdaCategory[] getTdaCategory() {
        return tdaCategory;
    }

    public ArrayList<TdaCategoryList> getTdaCategoryList() {
        return tdaCategoryList;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getTitleKey() {
        return TitleKey;
    }

    public ArrayList<String> getTitleTemp() {
        return TitleTemp;
    }

    public ArrayList<String> getTitleTemp1() {
        return TitleTemp1;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Setters for capitalised fields assign without this. because the lower-case parameter does
     * not shadow the field; setters whose parameter matches the field name need this.
     */
    public void setBinding(String binding) {
        Binding = binding;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrowseNodeId(String browseNodeId) {
        BrowseNodeId = browseNodeId;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorVariants(String colorVariants) {
        this.colorVariants = colorVariants;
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

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setDealStock(String dealStock) {
        this.dealStock = dealStock;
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

    public void setDisplayTracker(String displayTracker) {
        DisplayTracker = displayTracker;
    }

    public void setEANList(String EANList) {
        this.EANList = EANList;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to it show through
     * getFeatures().
     */
    public void setFeatures(String[] features) {
        Features = features;
    }

    public void setFulfilledBy(String fulfilledBy) {
        this.fulfilledBy = fulfilledBy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageSets(ArrayList<com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ImageSets> imageSets) {
        ImageSets = imageSets;
    }

    public void setImageUrl_sm(String imageUrl_sm) {
        this.imageUrl_sm = imageUrl_sm;
    }

    public void setIsApiDataUpdated(String isApiDataUpdated) {
        IsApiDataUpdated = isApiDataUpdated;
    }

    public void setKwords(ArrayList<String> kwords) {
        this.kwords = kwords;
    }

    public void setLastSellingPrice(String lastSellingPrice) {
        this.lastSellingPrice = lastSellingPrice;
    }

    public void setLastUpdatedOn(com.lanlatra.lanlatra.lanlatra_b_modalVO.product.LastUpdatedOn lastUpdatedOn) {
        LastUpdatedOn = lastUpdatedOn;
    }

    public void setLinkObjectIds(String linkObjectIds) {
        this.linkObjectIds = linkObjectIds;
    }

    public void setLinkid(com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Linkid linkid) {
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

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPriceTracker(ArrayList<com.lanlatra.lanlatra.lanlatra_b_modalVO.product.PriceTracker> priceTracker) {
        PriceTracker = priceTracker;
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

    /**
     * Replaces the whole map; entries are not merged with any previous map.
     */
    public void setRefreshpricedata(HashMap<String, Values> refreshpricedata) {
        this.refreshpricedata = refreshpricedata;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setSalesRank(String salesRank) {
        SalesRank = salesRank;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setSize(String size) {
        Size = size;
    }

    public void setSizeAndUnit(String sizeAndUnit) {
        this.sizeAndUnit = sizeAndUnit;
    }

    public void setSizeVariants(String sizeVariants) {
        this.sizeVariants = sizeVariants;
    }

    public void setSoldBy(String soldBy) {
        this.soldBy = soldBy;
    }

    public void setSpecifications(com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Specifications specifications) {
        Specifications = specifications;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setStoreCategory(String storeCategory) {
        this.storeCategory = storeCategory;
    }

    public void setTdaCategory(TdaCategory[] tdaCategory) {
        this.tdaCategory = tdaCategory;
    }

    public void setTdaCategoryList(ArrayList<com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TdaCategoryList> tdaCategoryList) {
        this.tdaCategoryList = tdaCategoryList;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleKey(ArrayList<String> titleKey) {
        TitleKey = titleKey;
    }

    public void setTitleTemp(ArrayList<String> titleTemp) {
        TitleTemp = titleTemp;
    }

    public void setTitleTemp1(ArrayList<String> titleTemp1) {
        TitleTemp1 = titleTemp1;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Binds the JSON key "brand" like the other fields despite sitting after the methods; getBrand
     * and setBrand near the top read and write it.
     */
    @Expose
    @SerializedName("brand")
    private String brand;

}
