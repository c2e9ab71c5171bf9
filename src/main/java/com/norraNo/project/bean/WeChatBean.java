/*
 * Holds a WeChat account as read-only strings, each getter returning "" for null. Its names differ
 * from MineBean's matching setters (icon against setHeadimgurl, gender against setSex), so copying
 * between them has to map each name.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// The WeChat account that the sign-in platform exports.
public class WeChatBean implements Serializable {

    private String openid;
    private String unionid;
    private String nickname;
    private String icon;
    private String gender;
    private String city;
    private String country;

    public String getOpenid() {
        return openid == null ? "" : openid;
    }

    public String getUnionid() {
        return unionid == null ? "" : unionid;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }
}
