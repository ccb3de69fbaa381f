/*
 * Wraps the month-sign reply, but code and msg have no getters, so callers reach only data. That
 * holds the server's month, today's day number, the days already signed and today's sign flag.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * 本月签到信息 (bookshelf/getMonthSign, whole response)
 */
public class SignInfoBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 服务器的本月，yyyy-MM
         */
        private String month;
        /**
         * 服务器的今天（几号）
         */
        private int today;
        /**
         * 本月已签到的日子（几号）
         */
        private List<Integer> days;
        /**
         * 今天是否已签到，"1" 已签
         */
        private String is_sign;

        public String getMonth() {
            return month;
        }

        public int getToday() {
            return today;
        }

        /**
         * Nothing initializes this list, so it stays null when the reply omits it; check before
         * iterating.
         */
        public List<Integer> getDays() {
            return days;
        }

        public String getIs_sign() {
            return is_sign;
        }
    }
}
