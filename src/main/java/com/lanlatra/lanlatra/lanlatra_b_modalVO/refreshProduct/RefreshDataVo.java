/*
 * Wraps the JSON "data" array as RefreshData[]; the getter returns the stored array itself, and
 * the field is null until it is set or parsed.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class RefreshDataVo implements AppBeanData {
    @Expose
    @SerializedName("data")
    private RefreshData[] data;

    public RefreshData[] getData() {
        return data;
    }

    public void setData(RefreshData[] data) {
        this.data = data;
    }
}
