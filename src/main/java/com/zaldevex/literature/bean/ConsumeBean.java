/*
 * Read-only entry of subject, time and price as strings, with getters and no setters.
 */
package com.zaldevex.literature.bean;

/**
 * 消费记录条目
 */
public class ConsumeBean {
    private String subject;
    private String time;
    private String price;

    public String getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }
}
