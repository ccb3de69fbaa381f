/*
 * Read-only response holding code, msg and a DataBean with a total, its own msg and a list of
 * per-invitee entries. Only getters exist, so this class lets values be read but never changed.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * 邀请奖励明细
 */
public class InviteDetailBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 邀请累计收入
         */
        private String total;
        /**
         * A second msg inside data, separate from the one at the response's root.
         */
        private String msg;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public String getMsg() {
            return msg;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String week;
            private String time;
            private String username;
            /**
             * The entry's amount is a String, so summing entries needs parsing first.
             */
            private String invite_xsb;

            public String getWeek() {
                return week;
            }

            public String getTime() {
                return time;
            }

            public String getUsername() {
                return username;
            }

            public String getInvite_xsb() {
                return invite_xsb;
            }
        }
    }
}
