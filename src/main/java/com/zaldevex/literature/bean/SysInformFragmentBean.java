/*
 * Models the system-message reply in three levels: the outer code and msg, a DataBeanX holding the
 * unread system count and the notice list, and a DataBean for each notice. Every field has a
 * getter and a setter and starts as null or zero, so callers must check data and its inner list
 * before use.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Answer of my/getMessage with type "system": system notices, and the unread system count.
 */
public class SysInformFragmentBean {
    private int code;
    private String msg;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }


    public static class DataBeanX {
        /**
         * The count is a String; parse it before doing arithmetic, since Integer.parseInt throws
         * NumberFormatException on an empty or non-numeric value.
         */
        private String systemnum;
        private List<DataBean> data;

        public String getSystemnum() {
            return systemnum;
        }

        public void setSystemnum(String systemnum) {
            this.systemnum = systemnum;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }


        /**
         * One notice: id, title, body and dateline, all kept as strings.
         */
        public static class DataBean {
            private String id;
            private String title;
            private String content;
            /**
             * Kept as raw text; no date format is checked or enforced here.
             */
            private String dateline;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

        }
    }
}
