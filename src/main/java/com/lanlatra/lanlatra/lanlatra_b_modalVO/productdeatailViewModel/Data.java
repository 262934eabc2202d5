package com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel;

import com.google.gson.q.a_2;
import com.google.gson.q.c_2;

import java.io.Serializable;

/**
 * Serializable id/type pair. The c_2 keys "id" and "type" differ from the field names dataId and
 * dataType.
 */
public class Data  implements Serializable {
    @a_2
    @c_2("id")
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

    @a_2
    @c_2("type")
    private String dataType;
}
