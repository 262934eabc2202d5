package com.lanlatra.lanlatra.lanlatra_b_modalVO.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.Attributes;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One tag of FilterTag's "data" array: its id and its attributes (name, slug, parentID, color,
 * ...). checked is the selection state the filter screens keep on each entry.
 */
public class DataFilter implements AppBeanData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    private boolean checked;

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
