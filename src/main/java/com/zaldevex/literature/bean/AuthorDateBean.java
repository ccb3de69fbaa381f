/*
 * Models the author reply in three nested layers: the outer code, message and data; the author
 * with id, name, logo, description and book list; and one entry per book. Each getter and setter
 * reads or writes its field as is, with no checks and no copying.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of bestChoice/getAuthorInfo: the author and the author's books.
 */
public class AuthorDateBean {
    private int code;
    private String msg;
    /**
     * Stays null when the reply lacks it, so getData() must be checked before use.
     */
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
        private String authorid;
        private String author;
        private String logo;
        private String description;
        /**
         * setBook stores the caller's list itself and getBook returns that same list, so a change
         * made through either is seen by both.
         */
        private List<BookBean> book;

        public String getAuthorid() {
            return authorid;
        }

        /**
         * authorid is a String too; an empty or null value is not rejected here.
         */
        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public void setBook(List<BookBean> book) {
            this.book = book;
        }

        /**
         * is_collect "0" means not on the user's shelf.
         */
        public static class BookBean {
            /**
             * Ids here are Strings while Book holds articleid as an int, so moving a book between
             * the two needs Integer.parseInt or String.valueOf.
             */
            private String articleid;
            private String title;
            private String description;
            private String imagefname;
            /**
             * Kept as a String, so "0" must be compared with equals rather than ==.
             */
            private String is_collect;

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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImagefname() {
                return imagefname;
            }

            public void setImagefname(String imagefname) {
                this.imagefname = imagefname;
            }

            public String getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(String is_collect) {
                this.is_collect = is_collect;
            }
        }
    }
}
