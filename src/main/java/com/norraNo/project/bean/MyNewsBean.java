/*
 * Holds one received message with its sender's name, avatar and isVip flag. Every String getter
 * returns "" for null, and isVip reads 0 when the answer leaves it out.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// A received message with its sender.
public class MyNewsBean implements Serializable {

    private String id;
    private String msg;
    private String nickname;
    private String imgurl;
    private int isVip;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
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
