/*
 * Holds the user's account figures as fourteen String fields, each with a getter and no setter,
 * among them balances, membership flags, reading times and counters. Even counts such as msgnum
 * and diamond are strings, so arithmetic on them needs parsing first, and a value that was never
 * set is null rather than 0.
 */
package com.zaldevex.literature.bean;

/**
 * data of my/getMyInfo: balances, vip and counters copied into ReaderApplication.user.
 */
public class MyInfo {
    private String remain;
    private String remain2;
    private String vip_level;
    private String is_year_payment;
    private String badge;
    private String readTime;
    private String level;
    private String msgnum;
    private String weekReadTime;
    private String diamond;
    private String recommendedVotes;
    private String inviteCode;
    /**
     * A string flag, so a check compares its text instead of testing a boolean.
     */
    private String is_sign;
    private String sviptime;

    public String getRemain() {
        return remain;
    }

    public String getRemain2() {
        return remain2;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getIs_year_payment() {
        return is_year_payment;
    }

    public String getBadge() {
        return badge;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getLevel() {
        return level;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public String getWeekReadTime() {
        return weekReadTime;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getRecommendedVotes() {
        return recommendedVotes;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public String getSviptime() {
        return sviptime;
    }
}
