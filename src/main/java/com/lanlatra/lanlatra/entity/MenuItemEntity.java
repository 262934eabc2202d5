/*
 * Holds one menu entry, with a getter and setter for each of its sixteen fields.
 * DataSync.saveMenuItems fills it from a JSON object and inserts or updates it by id. Its flags
 * (enabled, show flags, loginRequired, hideMenuBar) are text rather than booleans because
 * saveMenuItems writes JSON booleans through String.valueOf, as "true" or "false". The DAO queries
 * in DataSync therefore compare them against the string "true".
 */
package com.lanlatra.lanlatra.entity;

public class MenuItemEntity {
    /**
     * The id is 0 until set, and saveMenuItems uses it as the key for deciding between insert and
     * update.
     */
    private int id;
    /**
     * Boxed, so it is null when the JSON has no "position"; saveMenuItems parses it from text.
     */
    private Integer position;
    private String title;
    private String icon;
    private String type;
    private String subtype;
    private String target;
    /**
     * refreshCache copies this text value into ViewUtils.menuEnabledMap, keyed by the item's id.
     */
    private String enabled;
    private String showInSideMenu;
    private String showInBottomBar;
    private String showBadge;
    private String badgeColor;
    private String badgeText;
    private String loginRequired;
    private String hideMenuBar;
    private String appId;

    public void setShowInSideMenu(String showInSideMenu) {
        this.showInSideMenu = showInSideMenu;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBadgeColor() {
        return badgeColor;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getHideMenuBar() {
        return hideMenuBar;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLoginRequired() {
        return loginRequired;
    }

    public Integer getPosition() {
        return position;
    }

    public String getShowBadge() {
        return showBadge;
    }

    public String getShowInBottomBar() {
        return showInBottomBar;
    }

    public String getShowInSideMenu() {
        return showInSideMenu;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public void setBadgeColor(String badgeColor) {
        this.badgeColor = badgeColor;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setHideMenuBar(String hideMenuBar) {
        this.hideMenuBar = hideMenuBar;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginRequired(String loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setShowBadge(String showBadge) {
        this.showBadge = showBadge;
    }

    public void setShowInBottomBar(String showInBottomBar) {
        this.showInBottomBar = showInBottomBar;
    }
}
