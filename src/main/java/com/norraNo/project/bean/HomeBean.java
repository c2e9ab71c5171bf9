/*
 * Carries one album post that is both read from the backend and edited through its setters, while
 * status keeps the tick the batch list shows. String getters turn null into "", so a post with no
 * images yields "" from getImgs rather than null.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// A post of an album: author, text, images (comma-joined) and the tick of the batch list.
public class HomeBean implements Serializable {

    private String id;
    private String userId;
    private String nickname;
    private String imgurl;
    private String bgimgurl;
    private String content;
    /**
     * imgs holds every image in one string in the same form AndroidUtils.listToString builds, so
     * two URLs a and b are kept as "a,b".
     */
    private String imgs;
    private String create_time;
    /**
     * A plain boolean, so a post stays unticked (false) until setStatus(true) is called or the
     * decoded answer sets it.
     */
    private boolean status;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setBgimgurl(String bgimgurl) {
        this.bgimgurl = bgimgurl;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgs() {
        return imgs == null ? "" : imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
