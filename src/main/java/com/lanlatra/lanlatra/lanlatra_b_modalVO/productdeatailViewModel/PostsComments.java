/*
 * Holds one post or comment with its author, text, timestamps, permission flags and two like
 * lists, filled and read only through accessors. It has no Gson annotations, so any
 * reflection-based mapping would use the Java field names as keys. Several accessor pairs are
 * aliases for the same field, so callers may use either name. Both like lists start empty and are
 * shared by reference with whoever sets or gets them.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.productdeatailViewModel;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class PostsComments implements AppBeanData {
    private String avatarUrl;

    /**
     * The permission flags default to false and read as false from every is-getter until their
     * setters run.
     */
    private boolean canDelete;

    private boolean canEdit;

    private boolean canFlag;

    private boolean canLike;
    private String commentTime;
    /**
     * The comment count and the post number are Strings, so callers must parse them and handle
     * null.
     */
    private String commentsCount;
    private String content;
    private String contentHtml;
    private String contentType;
    private String createdAt;
    private String discussionid;
    /**
     * The getter is isHidden() and the setter is setHidden(), so the bean property name is hidden,
     * not the field name isHidden.
     */
    private boolean isHidden;
    private String jointime;
    private String lastseentime;
    /**
     * Both lists start empty rather than null, so the getters return a usable list until a setter
     * passes null. likeDataArrayList holds id/type Data pairs, and likeAllDataArraylist holds user
     * id/name Like pairs.
     */
    private ArrayList<Data> likeDataArrayList = new ArrayList<>();
    private ArrayList<Like> likeAllDataArraylist = new ArrayList<>();
    private String number;
    private String postsid;
    private String type;
    private String userid;
    private String username;

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getCommentTime() {
        return this.commentTime;
    }

    public String getCommentsCount() {
        return this.commentsCount;
    }

    public String getContent() {
        return this.content;
    }

    public String getContentHtml() {
        return this.contentHtml;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getDiscussionid() {
        return this.discussionid;
    }

    public String getJointime() {
        return this.jointime;
    }

    public String getLastseentime() {
        return this.lastseentime;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object.
     */
    public ArrayList<Like> getLikeAllDataArraylist() {
        return likeAllDataArraylist;
    }

    public ArrayList<Data> getLikeDataArrayList() {
        return likeDataArrayList;
    }

    public String getNumber() {
        return this.number;
    }

    public String getPostsid() {
        return this.postsid;
    }

    public String getType() {
        return this.type;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Lower-case alias of getCommentTime; both read the same field.
     */
    public String getcommentTime() {
        return this.commentTime;
    }

    public boolean isCanDelete() {
        return this.canDelete;
    }

    public boolean isCanEdit() {
        return this.canEdit;
    }

    public boolean isCanFlag() {
        return this.canFlag;
    }

    public boolean isCanLike() {
        return this.canLike;
    }

    public boolean isHidden() {
        return this.isHidden;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanFlag(boolean canFlag) {
        this.canFlag = canFlag;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiscussionid(String discussionid) {
        this.discussionid = discussionid;
    }

    /**
     * The parameter shadows the field, so this. is required to store the value.
     */
    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public void setLastseentime(String lastseentime) {
        this.lastseentime = lastseentime;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes show up here, and passing
     * null replaces the empty default.
     */
    public void setLikeAllDataArraylist(ArrayList<Like> likeAllDataArraylist) {
        this.likeAllDataArraylist = likeAllDataArraylist;
    }

    public void setLikeDataArrayList(ArrayList<Data> likeDataArrayList) {
        this.likeDataArrayList = likeDataArrayList;
    }

    /**
     * Writes the same field as setLikeDataArrayList, so whichever of the two runs last wins.
     */
    public void setLikeDataUsernameArrayList(ArrayList<Data> likeDataArrayList) {
        this.likeDataArrayList = likeDataArrayList;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPostsid(String postsid) {
        this.postsid = postsid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Alias of setCommentTime; both write commentTime.
     */
    public void setcommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
