package com.zaldevex.literature.bean;

/**
 * One banner or notice: its text and the page it links to.
 */
public class TopBanner {
    private String title;
    private String link;
    // the banner picture and the book it opens ("0" or empty: the link opens instead)
    private String image;
    private String articleid;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getArticleid() {
        return articleid;
    }
}
