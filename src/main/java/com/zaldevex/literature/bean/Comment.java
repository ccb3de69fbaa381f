/*
 * A comment row with seventeen string fields and a list of replies, each field with a getter and
 * setter. Counts, flags and levels are all strings, so any arithmetic or test on them needs
 * parsing first, and the setters let a row be changed in place without rebuilding it.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * A book comment on the detail page (Gson; field names are the JSON keys of bookDetails/getBookComment).
 */
public class Comment {
    private String pid;
    private String authorid;
    private String nickname;
    private String logo;
    private String dateline;
    private String message;
    private String join_type;
    /**
     * like_num is text: to add a like, parse it, add one and store the text back, e.g. "12"
     * becomes "13"; Integer.parseInt throws on null or non-numeric text.
     */
    private String like_num;
    /**
     * is_like is a string flag, so compare it with equals, not ==.
     */
    private String is_like;
    /**
     * replyNum is stored apart from reply; nothing here keeps it equal to reply's size.
     */
    private String replyNum;
    private String money;
    private String level;
    private String vip_level;
    private String is_svip;
    private String is_year_payment;
    private String top;
    private String elite;
    /**
     * With Gson, a missing reply key leaves this null rather than empty, so check it before
     * iterating.
     */
    private List<Reply> reply;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJoin_type() {
        return join_type;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public void setIs_svip(String is_svip) {
        this.is_svip = is_svip;
    }

    public String getIs_year_payment() {
        return is_year_payment;
    }

    public void setIs_year_payment(String is_year_payment) {
        this.is_year_payment = is_year_payment;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getElite() {
        return elite;
    }

    public void setElite(String elite) {
        this.elite = elite;
    }

    public List<Reply> getReply() {
        return reply;
    }

    /**
     * Stores the list reference given, not a copy, so later changes to that list show through.
     */
    public void setReply(List<Reply> reply) {
        this.reply = reply;
    }

}
