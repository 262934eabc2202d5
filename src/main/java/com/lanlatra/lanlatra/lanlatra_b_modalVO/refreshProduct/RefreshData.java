package com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ProductAttributes;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One element of RefreshDataVo's data array. The SerializedName key "attributes" differs from the field name
 * productAttributes, and every field stays null until set.
 */
public class RefreshData implements AppBeanData {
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
