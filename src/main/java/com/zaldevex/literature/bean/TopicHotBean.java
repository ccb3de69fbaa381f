/*
 * Keeps only the status code and message of a reply, with a getter and a setter for each; it has
 * no fields for any payload.
 */
package com.zaldevex.literature.bean;

/**
 * The topic-ranking reply (whole body).
 */
public class TopicHotBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
