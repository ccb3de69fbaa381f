/*
 * Serializable catalogue row: subhead, displayorder, price, update_time and the is_* flags are
 * strings, while isCheck, isDownload, isCurrentChapter and size are primitives that default to
 * false and 0. isCheck and isDownload each have two getter spellings, both reading the same field.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;

/**
 * One chapter of a book's catalogue (chapter/getChapterList item); isCheck/isDownload are the
 * batch-download selection.
 */
public class CataLogBean implements Serializable {
    /**
     * Fixed version id, so serialized rows stay readable after compatible changes to the class;
     * change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;
    private String subhead;
    /**
     * displayorder is text; sorting or comparing chapters by it needs parsing, since as strings
     * "10" sorts before "9".
     */
    private String displayorder;
    private String is_vip;
    private String is_paid;
    private String price;
    private boolean isCheck;
    private boolean isDownload;
    private String is_redpacket;
    private String update_time;
    private long size;
    private boolean isCurrentChapter;

    /**
     * Eleven positional parameters, the first five of them Strings; passing them in the wrong
     * order still compiles.
     */
    public CataLogBean(String subhead, String displayorder, String is_vip, String is_paid, String price, boolean isCheck, boolean isDownload, String is_redpacket, String update_time, long size, boolean isCurrentChapter) {
        this.subhead = subhead;
        this.displayorder = displayorder;
        this.is_vip = is_vip;
        this.is_paid = is_paid;
        this.price = price;
        this.isCheck = isCheck;
        this.isDownload = isDownload;
        this.is_redpacket = is_redpacket;
        this.update_time = update_time;
        this.size = size;
        this.isCurrentChapter = isCurrentChapter;
    }

    /**
     * Leaves every String null, every boolean false and size 0; the setters fill the rest.
     */
    public CataLogBean() {
    }

    public String getSubhead() {
        return this.subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getDisplayorder() {
        return this.displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getIs_vip() {
        return this.is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_paid() {
        return this.is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean getIsCheck() {
        return this.isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getIs_redpacket() {
        return this.is_redpacket;
    }

    public void setIs_redpacket(String is_redpacket) {
        this.is_redpacket = is_redpacket;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean getIsCurrentChapter() {
        return this.isCurrentChapter;
    }

    public void setIsCurrentChapter(boolean isCurrentChapter) {
        this.isCurrentChapter = isCurrentChapter;
    }

    /**
     * Same field as getIsCheck and setIsCheck under a second name pair; either may be used.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Reads the same field as getIsDownload; only setIsDownload writes it.
     */
    public boolean isDownload() {
        return isDownload;
    }

}
