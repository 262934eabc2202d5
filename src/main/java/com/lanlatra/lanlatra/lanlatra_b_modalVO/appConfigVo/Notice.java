/*
 * Describes one entry of the "notice" array in Features: notice text, background and text colors,
 * a position and a screen name, all kept as strings, plus an active flag. The fields are public,
 * so code may read them directly or through the getters.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.appConfigVo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Notice implements AppBeanData {
    @SerializedName("backgroundColor")
    @Expose
    public String backgroundColor;
    @SerializedName("isActive")
    @Expose
    public boolean isActive;
    @SerializedName("noticeText")
    @Expose
    public String noticeText;
    @SerializedName("position")
    @Expose
    public String position;
    @SerializedName("screenName")
    @Expose
    public String screenName;
    @SerializedName("textColor")
    @Expose
    public String textColor;

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getNoticeText() {
        return this.noticeText;
    }

    public String getPosition() {
        return this.position;
    }

    public String getScreenName() {
        return this.screenName;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
