/*
 * Holds a discussion post's related objects as Gson reads them from JSON. @SerializedName binds
 * each field to one key, and @Expose lets that field through when Gson is built to skip fields
 * without the annotation. The class is a passive holder: one getter and one setter per field, with
 * no logic between them. The nested User type is the one in this package, while the other types
 * come from the home packages. A key that is missing from the JSON leaves its field null, so
 * callers must check each relationship before using it.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.LastUser;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.StartUser;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.Tags;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments.Discussion;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments.Downvotes;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments.DownvotesD;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments.Likes;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments.MentionedBy;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments.Posts;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments.Upvotes;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments.UpvotesD;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class PostDiscussionRelationships implements AppBeanData {
    /**
     * The JSON key is "Discussion" with a capital D, unlike every other key here. Gson matches
     * names by exact case, so a lowercase "discussion" key would leave this field null.
     */
    @Expose
    @SerializedName("Discussion")
    private Discussion discussion;

    @Expose
    @SerializedName("downvotes")
    private Downvotes downvotes;

    /**
     * downvotesD and upvotesD are separate from downvotes and upvotes: each is bound to its own
     * JSON key and read into its own type.
     */
    @Expose
    @SerializedName("downvotesD")
    private DownvotesD downvotesD;

    @Expose
    @SerializedName("lastUser")
    private LastUser lastUser;

    @Expose
    @SerializedName("likes")
    private Likes likes;

    @Expose
    @SerializedName("mentionedBy")
    private MentionedBy mentionedBy;

    @Expose
    @SerializedName("posts")
    private Posts posts;

    @Expose
    @SerializedName("startUser")
    private StartUser startUser;

    @Expose
    @SerializedName("tags")
    private Tags tags;

    @Expose
    @SerializedName("upvotes")
    private Upvotes upvotes;

    @Expose
    @SerializedName("upvotesD")
    private UpvotesD upvotesD;

    /**
     * User here is the class in this same package, which wraps PostDiscussionData. It is not one
     * of the home-package types that supply lastUser and startUser.
     */
    @Expose
    @SerializedName("user")
    private User user;

    public Discussion getDiscussion() {
        return discussion;
    }

    public Downvotes getDownvotes() {
        return downvotes;
    }

    public DownvotesD getDownvotesD() {
        return downvotesD;
    }

    public LastUser getLastUser() {
        return lastUser;
    }

    public Likes getLikes() {
        return likes;
    }

    public MentionedBy getMentionedBy() {
        return mentionedBy;
    }

    public Posts getPosts() {
        return posts;
    }

    public StartUser getStartUser() {
        return startUser;
    }

    public Tags getTags() {
        return tags;
    }

    public Upvotes getUpvotes() {
        return upvotes;
    }

    public UpvotesD getUpvotesD() {
        return upvotesD;
    }

    public User getUser() {
        return user;
    }

    /**
     * Setters replace the reference with no copy and no check. Passing null clears the
     * relationship, just as if its key had been absent from the JSON.
     */
    public void setDiscussion(Discussion discussion) {
        this.discussion = discussion;
    }

    public void setDownvotes(Downvotes downvotes) {
        this.downvotes = downvotes;
    }

    public void setDownvotesD(DownvotesD downvotesD) {
        this.downvotesD = downvotesD;
    }

    public void setLastUser(LastUser lastUser) {
        this.lastUser = lastUser;
    }

    public void setLikes(Likes likes) {
        this.likes = likes;
    }

    public void setMentionedBy(MentionedBy mentionedBy) {
        this.mentionedBy = mentionedBy;
    }

    public void setPosts(Posts posts) {
        this.posts = posts;
    }

    public void setStartUser(StartUser startUser) {
        this.startUser = startUser;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    public void setUpvotes(Upvotes upvotes) {
        this.upvotes = upvotes;
    }

    public void setUpvotesD(UpvotesD upvotesD) {
        this.upvotesD = upvotesD;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
