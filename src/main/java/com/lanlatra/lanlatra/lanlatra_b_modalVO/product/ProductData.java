/*
 * Top-level product wrapper: an id and a type string beside the "attributes" object, which Gson
 * turns into a ProductAttributes holding the product details. Those details are reached through
 * getProductAttributes(), which returns null when the JSON has no "attributes" key.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class ProductData implements AppBeanData {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("attributes")
    private ProductAttributes productAttributes;

    @Expose
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public ProductAttributes getProductAttributes() {
        return productAttributes;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductAttributes(ProductAttributes productAttributes) {
        this.productAttributes = productAttributes;
    }

    public void setType(String type) {
        this.type = type;
    }
}
