/*
 * Price snapshot with the same selling_price and timestamp keys as PriceTracker plus a
 * productOutOfStock flag, all but the timestamp stored as text. The refreshpricedata map in
 * ProductAttributes uses Values from the refreshProduct package rather than this class, so changes
 * here do not alter how that map is read.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class RefreshPriceData implements AppBeanData {

    /**
     * The stock flag is a String, so callers compare its text; Gson also turns a JSON boolean here
     * into "true" or "false".
     */
    @Expose
    @SerializedName("productOutOfStock")
    private String productOutOfStock;

    @Expose
    @SerializedName("selling_price")
    private String selling_price;

    @Expose
    @SerializedName("timestamp")
    private TimeStamp timestamp;

    public String getProductOutOfStock() {
        return productOutOfStock;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public TimeStamp getTimestamp() {
        return timestamp;
    }

    public void setProductOutOfStock(String productOutOfStock) {
        this.productOutOfStock = productOutOfStock;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public void setTimestamp(TimeStamp timestamp) {
        this.timestamp = timestamp;
    }
}
