/*
 * Holds the reply status (code, msg) and a list of book rows. Row fields share names with
 * BookInfoBean columns (articleid, author, title, wordtotal, imagefname), but each row also has
 * bookMark, latest_chapter and lastupdate, which that table does not store.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of discover/bookLibrary: one page of books.
 */
public class BookRoomLibraryBean {
    private int code;
    private String msg;
    /**
     * One row per book; nothing here records the page number or a total, so the caller must track
     * which page it asked for.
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
        private String articleid;
        /**
         * bookMark is a String, not the BookMark class, which holds chapter and position fields.
         */
        private String bookMark;
        private String author;
        private String title;
        private String latest_chapter;
        /**
         * An int, while BookInfoBean keeps wordtotal as a String; moving a value between them
         * needs String.valueOf or Integer.parseInt, e.g. 120000 becomes "120000".
         */
        private int wordtotal;
        private String lastupdate;
        private String imagefname;

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        public String getBookMark() {
            return bookMark;
        }

        public void setBookMark(String bookMark) {
            this.bookMark = bookMark;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLatest_chapter() {
            return latest_chapter;
        }

        public void setLatest_chapter(String latest_chapter) {
            this.latest_chapter = latest_chapter;
        }

        public int getWordtotal() {
            return wordtotal;
        }

        public void setWordtotal(int wordtotal) {
            this.wordtotal = wordtotal;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public String getImagefname() {
            return imagefname;
        }

        public void setImagefname(String imagefname) {
            this.imagefname = imagefname;
        }
    }
}
