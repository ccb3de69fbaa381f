/*
 * Holds one purchase option as plain String fields, filled either through the four-argument
 * constructor or field by field after the no-argument constructor. Every value stays a String,
 * numeric ones included, so any arithmetic on amount or ratio needs the caller to parse it first.
 */
package com.zaldevex.literature.bean;

/**
 * One purchase option of a locked chapter (an item of NoSubReaderBean's "config"); chapterid is
 * the chapter's displayorder.
 */
public class ConfigBean {
    private String amount;
    private String ratio;
    /**
     * A String flag rather than a boolean, so callers compare its text.
     */
    private String is_default;
    private String chapterid;

    public ConfigBean(String amount, String ratio, String is_default, String chapterid) {
        this.amount = amount;
        this.ratio = ratio;
        this.is_default = is_default;
        this.chapterid = chapterid;
    }

    public ConfigBean() {
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRatio() {
        return this.ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getIs_default() {
        return this.is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getChapterid() {
        return this.chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

}
