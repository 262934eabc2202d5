/*
 * Wraps a JSON object whose only key is "$date" by mapping it onto a Date1 field, which stays null
 * until it is set or parsed.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class TimeStamp implements AppBeanData {
    @Expose
    @SerializedName("$date")
    private Date1 $date;

    public Date1 get$date() {
        return $date;
    }

    public void set$date(Date1 date) {
        $date = date;
    }
}
