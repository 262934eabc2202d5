/*
 * Holds one set of price values plus a timestamp, each a Gson-mapped field read and written
 * through accessors; every field is null until it is set or parsed.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TimeStamp;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Prices and the out-of-stock flag are kept as Strings, so callers must parse them and handle
 * null. The underscore field names match their SerializedName keys exactly.
 */
public class Values implements AppBeanData {
    @Expose
    @SerializedName("list_price")
    private String list_price;
    /**
     * productOutOfStock is camelCase, unlike the two price fields, so its key and accessors do not
     * follow their underscore pattern.
     */
    @Expose
    @SerializedName("productOutOfStock")
    private String productOutOfStock;
    @Expose
    @SerializedName("selling_price")
    private String selling_price;
    /**
     * This is a nested object rather than a string: Gson maps it through TimeStamp, whose only key
     * is "$date", so reading the date takes getTimestamp().get$date() with a null check at each
     * step.
     */
    @Expose
    @SerializedName("timestamp")
    private TimeStamp timestamp;

    public String getList_price() {
        return list_price;
    }

    public String getProductOutOfStock() {
        return productOutOfStock;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public TimeStamp getTimestamp() {
        return timestamp;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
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
