/*
 * Holds one post shown with a message and has getters only, so the values can't be changed after
 * decoding. Each String getter returns "" instead of null.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// A post of a message; id is the author's user id.
public class NewsDetailsBean implements Serializable {

    private String id;
    private String nickname;
    private String imgurl;
    private String bgimgurl;
    private String content;
    private String imgs;
    /**
     * Kept as the string the backend sends; no parsing happens here, so any date formatting is up
     * to the caller.
     */
    private String create_time;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getImgurl() {
        return imgurl == null ? "" : imgurl;
    }

    public String getBgimgurl() {
        return bgimgurl == null ? "" : bgimgurl;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getImgs() {
        return imgs == null ? "" : imgs;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }
}
