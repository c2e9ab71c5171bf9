/*
 * Holds a topic's name, text and author with getters only, each returning "" for null. HotBean
 * extends it with the topic id, so both types share these getters.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

// A topic with its author.
public class TopicDetailsBean implements Serializable {

    private String topicName;
    private String topicContent;
    private String nickname;
    private String imgurl;
    private String create_time;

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
