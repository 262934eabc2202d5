/*
 * Innermost level of the nested date objects used by CreatedOn and LastUpdatedOn: the
 * "$numberLong" value is kept as a String, so any numeric use needs parsing by the caller.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Date1 implements AppBeanData {

    @Expose
    @SerializedName("$numberLong")
    private String numberLong;

    public String get$numberLong() {
        return numberLong;
    }

    public void set$numberLong(String numberLong) {
        this.numberLong = numberLong;
    }
}
