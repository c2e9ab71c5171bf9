package com.norraNo.project.bean;

import java.io.Serializable;
import java.util.List;

// Answer of the backend whose data is a list.
public class BaseListBean<T> implements Serializable {

    private int errno;
    private String errmsg;
    private List<T> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg == null ? "" : errmsg;
    }

    public List<T> getData() {
        return data;
    }
}
