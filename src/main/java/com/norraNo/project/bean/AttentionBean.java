/*
 * Holds one entry of a follow or fan list. Every String getter returns "" in place of null, so
 * callers can show or compare the values without null checks.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// A followed user or a fan; id is the user id.
public class AttentionBean implements Serializable {

    private String id;
    private String nickname;
    private String imgurl;
    private String remarks;
    /**
     * The int fields have no null case; one that is never set reads 0, so a user without isVip
     * counts as 0.
     */
    private int newCount;
    private int feedCount;
    private int isVip;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getImgurl() {
        return imgurl == null ? "" : imgurl;
    }

    public String getRemarks() {
        return remarks == null ? "" : remarks;
    }

    public int getNewCount() {
        return newCount;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public int getIsVip() {
        return isVip;
    }
}
