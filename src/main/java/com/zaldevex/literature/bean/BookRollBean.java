/*
 * Reply holder: code and msg give the status, and data lists one row per item, every row field a
 * string.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * 书券列表 (my/getMyXsbList, activity/getXsbByCode)
 */
public class BookRollBean {
    /**
     * No setters or constructors, so these fields can only be filled by reflection, as a JSON
     * library does.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String remain;
        private String num;
        private String note;
        private String status;
        /**
         * 过期时间，毫秒
         */
        private String expire_time;

        public String getRemain() {
            return remain;
        }

        public String getNum() {
            return num;
        }

        public String getNote() {
            return note;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Text, not a number: parse it to a long before comparing it with a millisecond clock.
         */
        public String getExpire_time() {
            return expire_time;
        }
    }
}
