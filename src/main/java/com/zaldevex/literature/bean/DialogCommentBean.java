/*
 * Wraps a response as code, msg and a data object whose commentList holds each comment's message
 * text and logo. Callers go from getData() to getCommentList() to the item getters, and any of
 * these returns null when its field was never set.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Answer of bookDetails/getDialogComment: the latest comments of a book, for the comment bullets.
 */
public class DialogCommentBean {
    /**
     * Status code of the response; it is an int, while every field under data is a String.
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }


        /**
         * One comment entry with only its text and a logo; no author name or time is kept.
         */
        public static class CommentListBean {
            private String message;
            private String logo;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

        }
    }
}
