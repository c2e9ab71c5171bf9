package com.norraNo.project.bean;

import java.io.Serializable;

// The URL of an uploaded image.
public class UploadImg implements Serializable {

    private String url;

    public String getUrl() {
        return url == null ? "" : url;
    }
}
