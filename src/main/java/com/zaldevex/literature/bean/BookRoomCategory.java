/*
 * Same code, msg and data shape as BookRoomCategoryBean, with setters, reusing that class's
 * DataBean for its rows.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * The whole discover/getCategory body, as the older book-library model reads it.
 */
public class BookRoomCategory {
    private int code;
    private String msg;
    /**
     * Rows are BookRoomCategoryBean.DataBean, so any change to that nested class changes what this
     * reply can hold.
     */
    private List<BookRoomCategoryBean.DataBean> data;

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

    public List<BookRoomCategoryBean.DataBean> getData() {
        return data;
    }

    public void setData(List<BookRoomCategoryBean.DataBean> data) {
        this.data = data;
    }
}
