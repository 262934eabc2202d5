/*
 * Bundle of catalogue specification fields read from the "Specifications" object of
 * ProductAttributes: authorship and publishing details, manufacturer and model identifiers,
 * package quantity, release date and warranty. Every value is a String, each getter returns its
 * field unchanged and each setter overwrites it, with no validation or normalisation. The JSON
 * keys are capitalised and @SerializedName fixes them, so the Java fields can be renamed without
 * breaking parsing.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Specifications implements AppBeanData {

    @Expose
    @SerializedName("Author")
    private String Author;

    @Expose
    @SerializedName("Edition")
    private String Edition;

    /**
     * ISBN, MPN, UPC and PartNumber stay text, which keeps leading zeros and letters intact; a
     * JSON number sent here is stored as its literal digits.
     */
    @Expose
    @SerializedName("ISBN")
    private String ISBN;

    @Expose
    @SerializedName("Manufacturer")
    private String Manufacturer;

    @Expose
    @SerializedName("Model")
    private String Model;

    @Expose
    @SerializedName("MPN")
    private String MPN;

    @Expose
    @SerializedName("PackageQuantity")
    private String PackageQuantity;

    @Expose
    @SerializedName("PartNumber")
    private String PartNumber;

    @Expose
    @SerializedName("ProductTypeName")
    private String ProductTypeName;

    @Expose
    @SerializedName("Publisher")
    private String Publisher;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here, so its format is
     * whatever the source sent.
     */
    @Expose
    @SerializedName("ReleaseDate")
    private String ReleaseDate;

    @Expose
    @SerializedName("Studio")
    private String Studio;

    @Expose
    @SerializedName("UPC")
    private String UPC;

    @Expose
    @SerializedName("Warranty")
    private String Warranty;

    public String getAuthor() {
        return Author;
    }

    public String getEdition() {
        return Edition;
    }

    public String getISBN() {
        return ISBN;
    }

    public String getMPN() {
        return MPN;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public String getModel() {
        return Model;
    }

    public String getPackageQuantity() {
        return PackageQuantity;
    }

    public String getPartNumber() {
        return PartNumber;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public String getPublisher() {
        return Publisher;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public String getStudio() {
        return Studio;
    }

    public String getUPC() {
        return UPC;
    }

    public String getWarranty() {
        return Warranty;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setEdition(String edition) {
        Edition = edition;
    }

    /**
     * Setters for the all-caps keys use this. because the parameter shares the field name; the
     * others assign directly since their lower-cased parameter differs.
     */
    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public void setMPN(String MPN) {
        this.MPN = MPN;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setPackageQuantity(String packageQuantity) {
        PackageQuantity = packageQuantity;
    }

    public void setPartNumber(String partNumber) {
        PartNumber = partNumber;
    }

    public void setProductTypeName(String productTypeName) {
        ProductTypeName = productTypeName;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public void setReleaseDate(String releaseDate) {
        ReleaseDate = releaseDate;
    }

    public void setStudio(String studio) {
        Studio = studio;
    }

    public void setUPC(String UPC) {
        this.UPC = UPC;
    }

    public void setWarranty(String warranty) {
        Warranty = warranty;
    }
}
