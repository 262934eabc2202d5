/*
 * Flat record of one comment: the author, the HTML body, ids, timestamps and the post number, all
 * as Strings with no Gson annotations. If Gson is used, it maps each field by its exact Java name,
 * so JSON keys must match spellings such as discussionid and commentTime. Fields stay null until a
 * setter or a deserializer fills them.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments;

import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

public class PostsComments implements AppBeanData {


    /**
     * All twelve fields are declared on one line and each is a String, so number and the times are
     * stored as text. Comparing or sorting them needs parsing first.
     */
    private String avatarUrl, contentHtml, contentType, discussionid, jointime, lastseentime, number, postsid, type, userid, username,commentTime;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDiscussionid() {
        return discussionid;
    }

    public String getJointime() {
        return jointime;
    }

    public String getLastseentime() {
        return lastseentime;
    }

    public String getNumber() {
        return number;
    }

    public String getPostsid() {
        return postsid;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
    /**
     * Returns the value set through setcommentTime. Callers must match the lower-case c in both
     * accessor names.
     */
    public String getcommentTime() {
        return commentTime;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDiscussionid(String discussionid) {
        this.discussionid = discussionid;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public void setLastseentime(String lastseentime) {
        this.lastseentime = lastseentime;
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
    public void setcommentTime(String commenttime) {
        this.commentTime = commenttime;
    }
}
