/*
 * Holds one reply's five text fields with getters and setters. It has the same keys as
 * ReplyCommentBean.DataBean.ReplyBean minus logo, level, vip_level and is_svip. The two types are
 * unrelated, so one can't be passed where the other is expected.
 */
package com.zaldevex.literature.bean;


/**
 * One reply shown under a comment (Gson; field names are the JSON keys).
 */
public class Reply {
    private String authorid;
    private String nickname;
    private String message;
    private String dateline;
    private String money;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
