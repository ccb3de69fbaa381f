/*
 * Exposes share content (title, body text, image and link) through getters only, so nothing shown
 * here sets these fields and they stay null until filled from outside.
 */
package com.zaldevex.literature.bean;

/**
 * 分享内容 (function/shareBook, activity/activityShare)
 */
public class ShareBean {
    private String title;
    private String content;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
