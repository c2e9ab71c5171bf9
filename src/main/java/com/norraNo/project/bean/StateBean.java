package com.norraNo.project.bean;

import java.io.Serializable;

// Switch states: the phone-login state, and both shield states (0 off, 1 on).
public class StateBean implements Serializable {

    private int state;
    private int shieldMine;
    private int shieldThem;

    public int getState() {
        return state;
    }

    public int getShieldMine() {
        return shieldMine;
    }

    public int getShieldThem() {
        return shieldThem;
    }
}
