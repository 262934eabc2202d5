/*
 * Describes one product in the compare-graph response, filled by Gson from JSON keys named in each
 * @SerializedName. It groups the catalogue details (title, brand, merchant, description, MRP,
 * links, image, feature strings and categories) with a list of ComapreGraphPriceTracker entries,
 * so one object carries both what the product is and how its selling price moved. Getters and
 * setters only store and return references, with no copying or checks. CompareGraphData holds an
 * array of these objects.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Linkid;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TdaCategory;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class CompareGraphAttributes implements AppBeanData {

    @Expose
    @SerializedName("tdaCategory")
    private TdaCategory[] tdaCategory;
    @Expose
    @SerializedName("imageURL")
    private String imageURL;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("pid")
    private String pid;
    /**
     * The JSON key starts with a capital letter, so the field and its key must stay spelled
     * "Features" for the mapping to keep working.
     */
    @Expose
    @SerializedName("Features")
    private String[] Features;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("merchantName")
    private String merchantName;
    /**
     * Mapped from the capitalised "Title" key; a lower-case "title" in the payload would not fill
     * this field.
     */
    @Expose
    @SerializedName("Title")
    private String Title;
    @Expose
    @SerializedName("productURL")
    private String productURL;
    /**
     * MRP is kept as text rather than a number, so comparing it with a tracked selling price means
     * parsing both strings.
     */
    @Expose
    @SerializedName("MRP")
    private String MRP;
    @Expose
    @SerializedName("linkid")
    private Linkid linkid;
    /**
     * The "_id" key decodes into a ComapreGraphID object rather than a plain string, unlike the
     * string "pid" above.
     */
    @Expose
    @SerializedName("_id")
    private ComapreGraphID _id;

    /**
     * Filled from the "PriceTracker" key; each element is one timestamped selling price. It is
     * null, not empty, when the key is absent.
     */
    @Expose
    @SerializedName("PriceTracker")
    private ArrayList<ComapreGraphPriceTracker> comapreGraphPriceTrackers;

    public String getBrand() {
        return brand;
    }

    public ArrayList<ComapreGraphPriceTracker> getComapreGraphPriceTrackers() {
        return comapreGraphPriceTrackers;
    }

    public String getDescription() {
        return description;
    }

    public String[] getFeatures() {
        return Features;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * The return type is spelled out in full, but it names the same Linkid class that is imported
     * above.
     */
    public com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Linkid getLinkid() {
        return linkid;
    }

    public String getMRP() {
        return MRP;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPid() {
        return pid;
    }

    public String getProductURL() {
        return productURL;
    }

    public TdaCategory[] getTdaCategory() {
        return tdaCategory;
    }

    public String getTitle() {
        return Title;
    }

    public ComapreGraphID get_id() {
        return _id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setComapreGraphPriceTrackers(ArrayList<ComapreGraphPriceTracker> comapreGraphPriceTrackers) {
        this.comapreGraphPriceTrackers = comapreGraphPriceTrackers;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes the capitalised Features field directly, since the parameter name differs from the
     * field and needs no "this".
     */
    public void setFeatures(String[] features) {
        Features = features;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLinkid(com.lanlatra.lanlatra.lanlatra_b_modalVO.product.Linkid linkid) {
        this.linkid = linkid;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public void setTdaCategory(TdaCategory[] tdaCategory) {
        this.tdaCategory = tdaCategory;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void set_id(ComapreGraphID _id) {
        this._id = _id;
    }


}
