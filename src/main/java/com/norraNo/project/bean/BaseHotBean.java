package com.norraNo.project.bean;

import java.io.Serializable;
import java.util.List;

// A page of a list together with the background image of the page owner.
public class BaseHotBean<T> implements Serializable {

    private String bgimgurl;
    private List<T> data;

    public String getBgimgurl() {
        return bgimgurl == null ? "" : bgimgurl;
    }

    public List<T> getData() {
        return data;
    }
}
