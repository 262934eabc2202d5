/*
 * Carries one named entry with a description, a colour for that description, a display position
 * and a parent id. Gson fills it from JSON, and it is Serializable so it can also go through Java
 * serialization. The getters and setters pass values through unchanged.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderedNameVo implements Serializable {

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("descriptionColor")
    private String descriptionColor;

    /**
     * This is the only primitive field. If the JSON omits displayOrder or sends null, it stays at
     * 0 rather than null, so callers cannot tell a missing order from an explicit 0.
     */
    @Expose
    @SerializedName("displayOrder")
    private int displayOrder;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("parentID")
    private String parentID;

    public String getDescription() {
        return description;
    }

    public String getDescriptionColor() {
        return descriptionColor;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getName() {
        return name;
    }

    public String getParentID() {
        return parentID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionColor(String descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }
}
