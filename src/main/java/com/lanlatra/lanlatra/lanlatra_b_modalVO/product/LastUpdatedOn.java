/*
 * Same shape as CreatedOn: a "$date" key holding a Date1, used by ProductAttributes for its
 * "LastUpdatedOn" value.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class LastUpdatedOn implements AppBeanData {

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
