package com.norraNo.project.bean;

import java.io.Serializable;

// A topic of the topic list; id is the topic id.
public class HotBean implements Serializable {

    private String id;
    private String topicName;
    private String topicContent;
    private String nickname;
    private String imgurl;
    private String create_time;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTopicName() {
        return topicName == null ? "" : topicName;
    }

    public String getTopicContent() {
        return topicContent == null ? "" : topicContent;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getImgurl() {
        return imgurl == null ? "" : imgurl;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }
}
