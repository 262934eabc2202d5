/*
 * Gson fills this from a JSON body holding a single "data" object plus an "included" array. The
 * accessors only store and return those two references.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class CouponDataBean implements AppBeanData
{

    /**
     * The field shares its name with its type Data, which Java allows. A missing key leaves it
     * null.
     */
    @Expose
    @SerializedName("data")
    private Data Data;
    @Expose
    @SerializedName("included")
    private ArrayList<Included> included;

    public Data getData()
    {
        return Data;
    }

    public void setData(Data Data)
    {
        this.Data = Data;
    }

    /**
     * This returns the stored list, not a copy.
     */
    public ArrayList<Included> getIncluded() {
        return included;
    }

    public void setIncluded(ArrayList<Included> included) {
        this.included = included;
    }
}
