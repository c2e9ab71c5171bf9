/*
 * Holds one user of a follow recommendation list. String getters return "" for null, and isVip
 * reads 0 when it is not set.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// A user recommended for following; id is the user id.
public class RecommendAttentionBean implements Serializable {

    private String id;
    private String nickname;
    private String imgurl;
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

    public int getIsVip() {
        return isVip;
    }
}
