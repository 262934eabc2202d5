/*
 * One element of the data array in a PriceDropsVO. Gson reads it as a type string, an id string
 * and an attributes object that lands in priceDropsAttributes.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class PriceDropsData implements AppBeanData {

    /**
     * The JSON key is "attributes" even though the field is priceDropsAttributes. A missing key
     * leaves it null, so getPriceDropsAttributes may return null.
     */
    @Expose
    @SerializedName("attributes")
    private PriceDropsAttributes priceDropsAttributes;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("id")
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public PriceDropsAttributes getPriceDropsAttributes() {
        return priceDropsAttributes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPriceDropsAttributes(PriceDropsAttributes priceDropsAttributes) {
        this.priceDropsAttributes = priceDropsAttributes;
    }

}
