package com.norraNo.project.bean;

import java.io.Serializable;

// The session the backend hands out at login.
public class LoginBean implements Serializable {

    private String access_token;
    private String id;

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getId() {
        return id == null ? "" : id;
    }
}
