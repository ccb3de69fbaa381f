/*
 * Mirrors the reply-message list in two nested layers: code, msg and a data object, which itself
 * holds systemnum and a second field named data with the list items. The JSON path to an item is
 * therefore data.data[i]. Each level has getters and setters, every value below code is text, and
 * a missing key leaves its field null.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Answer of my/getMessage with type "reply": replies to my comments, and the unread system count.
 */
public class ReplyCommentFragmentBean {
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
         * systemnum is text: Integer.parseInt turns "3" into 3, and null or non-digit text throws
         * NumberFormatException.
         */
        private String systemnum;
        /**
         * Named data like the outer field but of another type: the outer one is DataBeanX, this
         * one is List<DataBean>. It is null when absent and empty when there are no items.
         */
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


        public static class DataBean {
            /**
             * pid and articleid are text identifiers kept exactly as received, leading zeros
             * included.
             */
            private String pid;
            private String articleid;
            private String title;
            private String nickname;
            private String logo;
            /**
             * Each item has both message and mymessage; nothing here relates or merges them.
             */
            private String message;
            private String mymessage;
            private String dateline;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getArticleid() {
                return articleid;
            }

            public void setArticleid(String articleid) {
                this.articleid = articleid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getMymessage() {
                return mymessage;
            }

            public void setMymessage(String mymessage) {
                this.mymessage = mymessage;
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
