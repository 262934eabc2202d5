/*
 * Maps a JSON object whose "$date" key holds a nested object, bound to Date1, so a creation time
 * arrives as two nested objects ending in a string.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class CreatedOn implements AppBeanData {

    @Expose
    @SerializedName("$date")
    private Date1 date;

    public Date1 get$date1() {
        return date;
    }

    public void set$date1(Date1 date) {
        this.date = date;
    }
}
