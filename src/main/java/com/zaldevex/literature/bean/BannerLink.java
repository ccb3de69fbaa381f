package com.zaldevex.literature.bean;

import java.io.Serializable;

/**
 * A banner that opens either a book (articleid not empty and not "0") or a web page (link).
 */
public class BannerLink implements Serializable {
    private String coverimg;
    private String articleid;
    private String title;
    private String link;

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
