/*
 * Holds one price-history point decoded from JSON, pairing the "timestamp" key, decoded as a
 * TimeStamp object, with the "selling_price" key, kept as text.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TimeStamp;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class ComapreGraphPriceTracker implements AppBeanData {

    @Expose
    @SerializedName("timestamp")
    private TimeStamp timestamp;
    /**
     * The price is kept as the raw string from the payload, so any arithmetic or sorting has to
     * parse it first; a missing key leaves it null.
     */
    @Expose
    @SerializedName("selling_price")
    private String selling_price;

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
