/*
 * Models the response as code, msg and a flat list of DataBean, one per featured comment. Each
 * item joins the book it refers to (articleid, title, imagefname) with the commenter (nickname,
 * logo) and the comment text, so one row can be shown without a second lookup. All item fields are
 * strings with getters and setters.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of discover/getSelectComment: the featured book comments.
 */
public class FindNewCommentBean {
    private int code;
    private String msg;
    /**
     * Unlike DialogCommentBean, data here is the list itself, not an object wrapping it, and it is
     * null until set.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Book id kept as a String, as articleid is in FreeVipChapterBean and GetOutBookRecBean.
         */
        private String articleid;
        private String title;
        private String imagefname;
        private String nickname;
        private String logo;
        private String content;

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

        public String getImagefname() {
            return imagefname;
        }

        public void setImagefname(String imagefname) {
            this.imagefname = imagefname;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
