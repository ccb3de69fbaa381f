/*
 * Wraps the book-info reply: a code plus one BookInfoBean, read through getters only.
 */
package com.zaldevex.literature.bean;

/**
 * Whole reply of bookshelf/getBookInfo.
 */
public class BookInfoBaseBean {
    private int code;
    private String msg;
    private BookInfoBean data;

    public int getCode() {
        return code;
    }

    public BookInfoBean getData() {
        return data;
    }
}
