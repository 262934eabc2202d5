package com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct;

import com.google.gson.q.a_2;
import com.google.gson.q.c_2;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ProductAttributes;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One element of RefreshDataVo's data array. The c_2 key "attributes" differs from the field name
 * productAttributes, and every field stays null until set.
 */
public class RefreshData implements AppBeanData {
    @a_2
    @c_2("id")
    private String id;
    @a_2
    @c_2("attributes")
    private ProductAttributes productAttributes;
    @a_2
    @c_2("type")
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
