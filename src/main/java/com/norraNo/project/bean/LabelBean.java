package com.norraNo.project.bean;

import java.io.Serializable;

// A label of the user's posts; status 1 while it is ticked.
public class LabelBean implements Serializable {

    private String id;
    private String name;
    private int status;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
