package com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable id/type pair. The SerializedName keys "id" and "type" differ from the field names dataId and
 * dataType.
 */
public class Data  implements Serializable {
    @Expose
    @SerializedName("id")
    private String dataId;

    public String getDataId() {
        return dataId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Expose
    @SerializedName("type")
    private String dataType;
}
