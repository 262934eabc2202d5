package com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

/**
 * One bottom-bar, "More" or drawer entry. LanlaTraBaseAction reads and writes the public fields
 * directly and fills them from a stored MenuItemEntity row. The keys are those of one
 * features.dynamicMenu[] entry of the app config, so DynamicMenu shares them.
 */
public class AppConfigItem implements AppBeanData {
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("subtype")
    @Expose
    public String subtype;
    @SerializedName("target")
    @Expose
    public String target;
    /**
     * The flags are text ("true"/"false"), as MenuItemEntity keeps them.
     */
    @SerializedName("enabled")
    @Expose
    public String enabled;
    @SerializedName("showInSideMenu")
    @Expose
    public String showInSideMenu;
    @SerializedName("showInBottomBar")
    @Expose
    public String showInBottomBar;
    @SerializedName("showBadge")
    @Expose
    public String showBadge;
    @SerializedName("badgeColor")
    @Expose
    public String badgeColor;
    @SerializedName("badgeText")
    @Expose
    public String badgeText;
    @SerializedName("loginRequired")
    @Expose
    public String loginRequired;
    @SerializedName("hideMenuBar")
    @Expose
    public String hideMenuBar;
}
