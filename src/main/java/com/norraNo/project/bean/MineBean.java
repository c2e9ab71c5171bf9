/*
 * Holds a user profile, and its fields fall into two groups. The profile fields are read through
 * getters that turn null into "", and their ints read 0 when unset. The WeChat group from
 * headimgurl down has setters only. nickname is the one field with both a getter and a setter, so
 * it serves both uses.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// A user profile; LoginActivity also fills it with the WeChat profile it posts as userinfo.
public class MineBean implements Serializable {

    private String id;
    private String nickname;
    private String imgurl;
    private String bgimgurl;
    private String phone;
    private String wechat;
    private String wechat_QR_code;
    private String albumDesc;
    /**
     * isVip, newCount and feedCount are ints with no null case, so an absent value reads 0 rather
     * than the "" the String getters give.
     */
    private int isVip;
    private String remarks;
    private int newCount;
    private int feedCount;
    /**
     * From here down, the fields are only written through their setters; nothing in this class
     * reads them back.
     */
    private String headimgurl;
    private String openid;
    private String unionid;
    private String sex;
    private String city;
    private String country;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgurl() {
        return imgurl == null ? "" : imgurl;
    }

    public String getBgimgurl() {
        return bgimgurl == null ? "" : bgimgurl;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getWechat() {
        return wechat == null ? "" : wechat;
    }

    public String getWechat_QR_code() {
        return wechat_QR_code == null ? "" : wechat_QR_code;
    }

    public String getAlbumDesc() {
        return albumDesc == null ? "" : albumDesc;
    }

    public int getIsVip() {
        return isVip;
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

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
