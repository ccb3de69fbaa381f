/*
 * Three text fields with getters only; parse money before summing it, and expect null for any
 * absent field.
 */
package com.zaldevex.literature.bean;

/**
 * 充值记录条目
 */
public class RechagedRecordBean {
    private String subject;
    private String time;
    private String money;

    public String getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
