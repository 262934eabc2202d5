/*
 * Holds a user's profile values as Gson maps them from the avatarUrl, joinTime, money,
 * referralCode and username keys. It only stores them, with no checks in the getters or setters.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.userDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class UserAttribute implements AppBeanData {
    @SerializedName("avatarUrl")
    @Expose
    private String avatarUrl;
    /**
     * joinTime stays the raw string from the reply, and nothing here parses it as a date.
     */
    @SerializedName("joinTime")
    @Expose
    private String joinTime;
    /**
     * money is a primitive int, so it reads 0 when the key is missing, and Gson rejects a
     * fractional value or one outside the int range.
     */
    @SerializedName("money")
    @Expose
    private int money;
    @SerializedName("referralCode")
    @Expose
    private String referralCode;
    @SerializedName("username")
    @Expose
    private String username;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public int getMoney() {
        return money;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
