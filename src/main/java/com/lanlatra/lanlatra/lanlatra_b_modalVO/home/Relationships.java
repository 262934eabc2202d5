/*
 * Groups four nested objects that Gson reads from the keys lastUser, startUser, tags and user,
 * each into its own type. There is no logic here: each getter returns whatever Gson or a setter
 * stored.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.User;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class Relationships implements AppBeanData {

    @Expose
    @SerializedName("lastUser")
    private LastUser lastUser;

    @Expose
    @SerializedName("startUser")
    private StartUser startUser;

    @Expose
    @SerializedName("tags")
    private Tags tags;

    /**
     * Unlike the other three types, User comes from the postdiscussionVO package. Any of the four
     * keys absent from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("user")
    private User user;

    public LastUser getLastUser() {
        return lastUser;
    }

    public StartUser getStartUser() {
        return startUser;
    }

    public Tags getTags() {
        return tags;
    }

    public User getUser() {
        return user;
    }

    public void setLastUser(LastUser lastUser) {
        this.lastUser = lastUser;
    }

    public void setStartUser(StartUser startUser) {
        this.startUser = startUser;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
