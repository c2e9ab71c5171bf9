package com.norraNo.project.bean;

import java.io.Serializable;

// A system notice: title and the page it opens.
public class HomeNoticeBean implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
