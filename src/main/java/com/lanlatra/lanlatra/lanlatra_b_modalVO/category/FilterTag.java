/*
 * Wraps an int id and a list of DataFilter entries.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.category;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class FilterTag implements AppBeanData {

    int id;
    ArrayList<DataFilter> data = new ArrayList<>();

    public FilterTag() {
    }

    /**
     * Copies the entries into the tag's own list, so later changes to the argument do not show
     * here; a null argument throws NullPointerException.
     */
    public FilterTag(ArrayList<DataFilter> list) {
        this.data.addAll(list);
    }

    public ArrayList<DataFilter> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public void setData(ArrayList<DataFilter> data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }
}
