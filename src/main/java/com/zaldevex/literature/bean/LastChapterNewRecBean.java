/*
 * Response made of code, msg and a list of Book reused as it is, so each recommended book carries
 * every field Book defines; data is null until set.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * New-recommendation answer of the end-of-book page.
 */
public class LastChapterNewRecBean {
    private int code;
    private String msg;
    private List<Book> data;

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

    public List<Book> getData() {
        return data;
    }

    public void setData(List<Book> data) {
        this.data = data;
    }

}
