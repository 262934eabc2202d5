/*
 * Carries one deal's product details as Gson reads them from JSON, each field taken from the key
 * named in its SerializedName annotation. Every field except imageUrls is a String, so prices, the
 * stock flag and the deal time stay as raw text that callers parse themselves. Setters only store
 * the value given, and any key missing from the JSON leaves its field null.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.postdeal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class DealPostBean implements AppBeanData {

    /**
     * The Expose annotations only take effect when the Gson instance is built to exclude fields
     * without them; otherwise every field here is mapped anyway.
     */
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Stored as whatever string the JSON holds; no date parsing or checking happens in this class.
     */
    @SerializedName("dealsTime")
    @Expose
    private String dealsTime;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * ImageUrls declares no fields, so Gson reads the JSON object under this key into an empty
     * instance and drops every key inside it.
     */
    @SerializedName("imageUrls")
    @Expose
    private ImageUrls imageUrls;
    /**
     * Both prices are strings, so a value such as 1299.00 arrives as text; comparing them or doing
     * arithmetic needs a parse that can fail on malformed or empty input.
     */
    @SerializedName("maximumRetailPrice")
    @Expose
    private String maximumRetailPrice;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    @SerializedName("productBrand")
    @Expose
    private String productBrand;
    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("productName")
    @Expose
    private String productName;
    /**
     * Also a string rather than a boolean, so a check must compare its text, and null means the
     * key was absent.
     */
    @SerializedName("productOutOfStock")
    @Expose
    private String productOutOfStock;
    @SerializedName("productUrl")
    @Expose
    private String productUrl;
    @SerializedName("responseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("sellingPrice")
    @Expose
    private String sellingPrice;
    @SerializedName("shippingDetails")
    @Expose
    private String shippingDetails;

    public String getCurrency() {
        return currency;
    }

    public String getDealsTime() {
        return dealsTime;
    }

    public String getDescription() {
        return description;
    }

    public ImageUrls getImageUrls() {
        return imageUrls;
    }

    public String getMaximumRetailPrice() {
        return maximumRetailPrice;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductOutOfStock() {
        return productOutOfStock;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getShippingDetails() {
        return shippingDetails;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDealsTime(String dealsTime) {
        this.dealsTime = dealsTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrls(ImageUrls imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setMaximumRetailPrice(String maximumRetailPrice) {
        this.maximumRetailPrice = maximumRetailPrice;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOutOfStock(String productOutOfStock) {
        this.productOutOfStock = productOutOfStock;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setShippingDetails(String shippingDetails) {
        this.shippingDetails = shippingDetails;
    }

}
