/*
 * Gson target for a reply whose data key holds an array of UpdateData entries; the list stays null
 * when the key is absent.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.updateDealDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class UpdateDealDetailVO  implements AppBeanData {

    @SerializedName("data")
    @Expose
    private ArrayList<UpdateData> data = null;

    public ArrayList<UpdateData> getData() {
        return data;
    }

    public void setData(ArrayList<UpdateData> data) {
        this.data = data;
    }

}
