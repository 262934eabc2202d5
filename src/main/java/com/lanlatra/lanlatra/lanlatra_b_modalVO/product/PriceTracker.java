/*
 * One point in a product's price history, listed under "PriceTracker" in ProductAttributes: the
 * selling price as text plus a TimeStamp. Entries keep the JSON array's order, and nothing here
 * sorts or checks them.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class PriceTracker implements AppBeanData {

    @Expose
    @SerializedName("selling_price")
    private String selling_price;

    @Expose
    @SerializedName("timestamp")
    private TimeStamp timestamp;

    public String getSelling_price() {
        return selling_price;
    }

    public TimeStamp getTimestamp() {
        return timestamp;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public void setTimestamp(TimeStamp timestamp) {
        this.timestamp = timestamp;
    }
}
