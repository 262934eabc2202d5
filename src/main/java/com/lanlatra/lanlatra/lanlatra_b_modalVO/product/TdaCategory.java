package com.lanlatra.lanlatra.lanlatra_b_modalVO.product;

import com.google.gson.q.a_2;
import com.google.gson.q.c_2;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * Plain holder for a category's id, name and path. Every field starts null and only the setters
 * change it, so callers must handle any of the three being missing.
 */
public class TdaCategory implements AppBeanData {
    @a_2
    @c_2("tdaCategoryId")
    private TdaCategoryId tdaCategoryId;
    @a_2
    @c_2("tdaCategoryName")
    private String tdaCategoryName;
    @a_2
    @c_2("tdaCategoryPath")
    private String tdaCategoryPath;

    public TdaCategoryId getTdaCategoryId() {
        return tdaCategoryId;
    }

    public String getTdaCategoryName() {
        return tdaCategoryName;
    }

    public String getTdaCategoryPath() {
        return tdaCategoryPath;
    }

    public void setTdaCategoryId(TdaCategoryId tdaCategoryId) {
        this.tdaCategoryId = tdaCategoryId;
    }

    public void setTdaCategoryName(String tdaCategoryName) {
        this.tdaCategoryName = tdaCategoryName;
    }

    public void setTdaCategoryPath(String tdaCategoryPath) {
        this.tdaCategoryPath = tdaCategoryPath;
    }
}
