/*
 * Entity stored by FreeVipChapterBeanDao. id is the nullable Long key, left null on a new object
 * so the database assigns it on insert. articleid and chapterid name the book and chapter as
 * strings. The all-arguments constructor is the one the DAO's readEntity calls when it builds an
 * entity from a row.
 */
package com.zaldevex.literature.bean;

/**
 * A VIP chapter read free this session; its cached text is removed when the reader closes.
 */
public class FreeVipChapterBean {
    private Long id;
    private String articleid;
    private String chapterid;

    public FreeVipChapterBean(Long id, String articleid, String chapterid) {
        this.id = id;
        this.articleid = articleid;
        this.chapterid = chapterid;
    }

    public FreeVipChapterBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticleid() {
        return this.articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getChapterid() {
        return this.chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

}
