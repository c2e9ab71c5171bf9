package com.norraNo.project.bean;

// A topic of the topic list; id is the topic id.
public class HotBean extends TopicDetailsBean {

    private String id;

    public String getId() {
        return id == null ? "" : id;
    }
}
