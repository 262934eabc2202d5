package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.q.a_2;
import com.google.gson.q.c_2;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Wraps a single Date1 under the key "$date". The field and its accessors keep the dollar sign in
 * their names.
 */
public class TimeStamp implements AppBeanData {
    @a_2
    @c_2("$date")
    private Date1 $date;

    public Date1 get$date() {
        return $date;
    }

    public void set$date(Date1 date) {
        $date = date;
    }
}
