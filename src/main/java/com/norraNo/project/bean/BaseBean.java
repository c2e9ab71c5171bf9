package com.norraNo.project.bean;

import java.io.Serializable;

// Common answer of the backend: errno (0 = success), errmsg and the data.
public class BaseBean<T> implements Serializable {

    private int errno;
    private String errmsg;
    private T data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg == null ? "" : errmsg;
    }

    public T getData() {
        return data;
    }
}
