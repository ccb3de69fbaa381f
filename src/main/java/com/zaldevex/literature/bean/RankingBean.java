/*
 * Holds the tab-list reply. Here data is a JSON array mapped to a List, so each element becomes
 * one DataBean. Fields have setters and default to null, or 0 for code.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of bookTop/getTopMenu: one entry per ranking tab.
 */
public class RankingBean {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    /**
     * Null when the key is missing and empty when there are no tabs, so check for null before
     * calling size().
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A tab: its label, the ranking type sent to bookTop/getTopList, and is_show handed to the list.
     */
    public static class DataBean {
        private String name;
        private String type;
        private String is_show;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }
}
