package com.lanlatra.lanlatra.lanlatra_b_modalVO.refreshProduct;

import com.google.gson.q.a_2;
import com.google.gson.q.c_2;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.TimeStamp;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Prices and the out-of-stock flag are kept as Strings, so callers must parse them and handle
 * null. The underscore field names match their c_2 keys exactly.
 */
public class Values implements AppBeanData {
    @a_2
    @c_2("list_price")
    private String list_price;
    @a_2
    @c_2("productOutOfStock")
    private String productOutOfStock;
    @a_2
    @c_2("selling_price")
    private String selling_price;
    /**
     * The date sits two levels down, reached as getTimestamp().get$date().
     */
    @a_2
    @c_2("timestamp")
    private TimeStamp timestamp;

    public String getList_price() {
        return list_price;
    }

    public String getProductOutOfStock() {
        return productOutOfStock;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public TimeStamp getTimestamp() {
        return timestamp;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
    }

    public void setProductOutOfStock(String productOutOfStock) {
        this.productOutOfStock = productOutOfStock;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public void setTimestamp(TimeStamp timestamp) {
        this.timestamp = timestamp;
    }
}
