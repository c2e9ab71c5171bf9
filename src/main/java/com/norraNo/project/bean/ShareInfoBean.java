/*
 * A serializable holder for three reward text fields named seven, fifteen and thirty. Each getter
 * returns an empty string in place of null, so callers can show a value without checking it first.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

public class ShareInfoBean implements Serializable{

    private String seven;  //奖励文案
    private String fifteen;  //奖励文案
    private String thirty;  //奖励文案

    public String getSeven() {
        return seven == null ? "" : seven;
    }

    public void setSeven(String seven) {
        this.seven = seven;
    }

    public String getFifteen() {
        return fifteen == null ? "" : fifteen;
    }

    public void setFifteen(String fifteen) {
        this.fifteen = fifteen;
    }

    public String getThirty() {
        return thirty == null ? "" : thirty;
    }

    public void setThirty(String thirty) {
        this.thirty = thirty;
    }
}
