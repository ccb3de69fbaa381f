/*
 * Top-level copy of a drawer group's shape: key, val and its tags, each with a getter and setter.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * One drawer filter group of discover/getCategory (data[4].select[i]).
 */
public class BookRoomData {
    private String key;
    private String val;
    /**
     * Same element type as SelectBean.getSelect returns, so that list can be passed to setSelect
     * without conversion.
     */
    private List<BookRoomCategoryBean.DataBean.SelectBean1> select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public List<BookRoomCategoryBean.DataBean.SelectBean1> getSelect() {
        return select;
    }

    public void setSelect(List<BookRoomCategoryBean.DataBean.SelectBean1> select) {
        this.select = select;
    }
}
