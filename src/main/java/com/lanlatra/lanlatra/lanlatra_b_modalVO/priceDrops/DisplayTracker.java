/*
 * One element of the DisplayTracker array inside PriceDropsAttributes, bound by Gson: a display
 * flag, two selling prices and a TimeStamp.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TimeStamp;

public class DisplayTracker implements AppBeanData {

    @Expose
    @SerializedName("displayFlag")
    private String displayFlag;
    /**
     * Key and field are both "PrevioussellingPrice", with this exact spelling and case. The setter
     * assigns without this because its lowercase parameter does not shadow the field.
     */
    @Expose
    @SerializedName("PrevioussellingPrice")
    private String PrevioussellingPrice;
    /**
     * Prices are held as strings, and Gson stores a JSON number here as its text. Comparing
     * against PrevioussellingPrice therefore needs parsing first, and that is where a non-numeric
     * value would fail.
     */
    @Expose
    @SerializedName("sellingPrice")
    private String sellingPrice;
    @Expose
    @SerializedName("timestamp")
    private TimeStamp timestamp;

    public String getDisplayFlag() {
        return displayFlag;
    }

    public String getPrevioussellingPrice() {
        return PrevioussellingPrice;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public TimeStamp getTimestamp() {
        return timestamp;
    }

    public void setDisplayFlag(String displayFlag) {
        this.displayFlag = displayFlag;
    }

    public void setPrevioussellingPrice(String previoussellingPrice) {
        PrevioussellingPrice = previoussellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setTimestamp(TimeStamp timestamp) {
        this.timestamp = timestamp;
    }

}
