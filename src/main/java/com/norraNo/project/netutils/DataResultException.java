package com.norraNo.project.netutils;

// A refusal of the backend (errno and errmsg) that is delivered to MySubscriber.onError.
public class DataResultException extends RuntimeException {

    private int status;

    public DataResultException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
