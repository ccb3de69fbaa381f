/*
 * Holds one hot-search tag as parsed from a reply: its title and a recommend flag, which is kept
 * as a string rather than a number.
 */
package com.zaldevex.literature.bean;

/**
 * One hot-search tag; recommend "1" is drawn red, "0" grey.
 */
public class SearchHot {
    private String title;
    private String recommend;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
