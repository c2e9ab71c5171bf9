/*
 * Holds one topic comment whose like count and like state both have setters, so they can be
 * changed in place. String getters return "" for null.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// A comment of a topic with its likes and whether the caller liked it (1).
public class TopicCommentsBean implements Serializable {

    private String id;
    private String nickname;
    private String imgurl;
    private String comment;
    /**
     * The two setters are independent, and nothing here keeps likeCount in step with likeState.
     * Liking a comment that has 4 likes therefore takes both setLikeState(1) and setLikeCount(5).
     */
    private int likeCount;
    private int likeState;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getImgurl() {
        return imgurl == null ? "" : imgurl;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeState() {
        return likeState;
    }

    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }
}
