/*
 * Reply holder whose data bundles the author's note, a comment count as text and a list of
 * CommentList items, with getters only.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Answer of chapter/getChapterComment: the author's note of a chapter and its comments.
 */
public class ChapterCommentBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String authorsay;
        /**
         * count is a String, matching the String that BookReadContract.getCommentCount takes, so
         * it can be passed on unparsed.
         */
        private String count;
        private List<CommentList> list;

        public String getAuthorsay() {
            return authorsay;
        }

        public String getCount() {
            return count;
        }

        public List<CommentList> getList() {
            return list;
        }
    }
}
