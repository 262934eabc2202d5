/*
 * Holds one forum discussion as DiscussionParser fills it. Every value is a string, so counts,
 * flags and times arrive as text such as "12" or "true". The annotations map JSON keys for Gson,
 * and every field starts null until it is set.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Discussion2 {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("isFeatured")
    @Expose
    private String isFeatured;

    /**
     * Text, not a number. DiscussionParser leaves "" when the attribute is missing, and
     * Integer.parseInt("") throws NumberFormatException, so any parsing must handle that case.
     */
    @SerializedName("commentCount")
    @Expose
    private String commentCount;

    @SerializedName("lastTime")
    @Expose
    private String lastTime;

    /**
     * DiscussionParser stores this only when the attribute text contains "true", so a parsed
     * discussion holds that text or "".
     */
    @SerializedName("isSticky")
    @Expose
    private String isSticky;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("avatarUrl")
    @Expose
    private String avatarUrl;

    /**
     * DiscussionParser copies the response-level "next" link into each discussion, so all entries
     * from one response share the same value, or "" when the response has no such link.
     */
    @SerializedName("next")
    @Expose
    private String next;

    @SerializedName("isHotDeal")
    @Expose
    private String isHotDeal;

    @SerializedName("isExpired")
    @Expose
    private String isExpired;

    @SerializedName("isApproveDeal")
    @Expose
    private String isApproveDeal;

    @SerializedName("imagePath")
    @Expose
    private String imagePath;

    /**
     * DiscussionParser sets this from a tag whose parentID is not "4"; getCategory returns the
     * same value.
     */
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Has no annotations and is filled only through its setter; DiscussionParser sets it to a
     * store tag's name when that tag has no imagePath.
     */
    private String fallbackName;

    public void setIsSticky(String isSticky) {
        this.isSticky = isSticky;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrev(String prev) {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFallbackName(String fallbackName) {
        this.fallbackName = fallbackName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIsApproveDeal() {
        return isApproveDeal;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public String getIsHotDeal() {
        return isHotDeal;
    }

    public String getIsSticky() {
        return isSticky;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getName() {
        return name;
    }

    public String getNext() {
        return next;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getFallbackName() {
        return fallbackName;
    }

    // ForumAdapter reads the same values under these names (ForumAdapter2 uses the ones above).
    public String getUserName() { return username; }
    public String getUserImage() { return avatarUrl; }
    public String getPinned() { return isSticky; }
    public String getSuperDeal() { return isHotDeal; }
    public String getExpired() { return isExpired; }
    public String getFeatured() { return isFeatured; }
    public String getDeal() { return isApproveDeal; }
    public String getPostType() { return type; }
    /**
     * DiscussionParser fills either imagePath or fallbackName from a store tag, never both, so for
     * a single store tag getStoreName and getStoreImage are never both non-empty.
     */
    public String getStoreName() { return fallbackName; }
    public String getStoreImage() { return imagePath; }
    public String getCategory() { return name; }
    /**
     * Returns the lastTime attribute text unchanged.
     */
    public String getCreatedAt() { return lastTime; }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFirst(String first) {

    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsApproveDeal(String isApproveDeal) {
        this.isApproveDeal = isApproveDeal;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsHotDeal(String isHotDeal) {
        this.isHotDeal = isHotDeal;
    }

}
