package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

/**
 * Product details response: the "data" array of ProductData. Null when the key is absent.
 */
public class ProductVO implements AppBeanData {
    @Expose
    @SerializedName("data")
    private ArrayList<ProductData> data;

    public ArrayList<ProductData> getData() {
        return data;
    }
}
