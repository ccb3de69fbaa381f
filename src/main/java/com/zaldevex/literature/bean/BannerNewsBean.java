/*
 * Read-only holder of the start-up image reply: a code plus one entry naming the image, its
 * position, a book id and a link, all as Strings.
 */
package com.zaldevex.literature.bean;

/**
 * Whole reply of bestChoice/getBannerImg: the start-up pop-up image and where a tap leads.
 */
public class BannerNewsBean {
    private int code;
    private String msg;
    /**
     * Null when the reply carries no data, so check it before reading the image.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String position;
        private String articleid;
        private String link;

        public String getImage() {
            return image;
        }

        public String getPosition() {
            return position;
        }

        public String getArticleid() {
            return articleid;
        }

        public String getLink() {
            return link;
        }
    }
}
