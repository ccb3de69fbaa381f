/*
 * Holds the logged-in user both as a local database row and as parsed login data. UserDao reads
 * and writes every field through the full constructor and the setters, matching columns by
 * position. Adding a field therefore needs a matching column, constructor argument and DAO
 * binding. Nearly all server values are strings, including counts and flags, so callers must parse
 * them before doing arithmetic.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;

/**
 * The logged-in user (greenDAO row and the "data" of user/login). userid is the server's id; id is
 * the local row key.
 */
public class User implements Serializable {
    /**
     * Fixed serialization version; a mismatch with previously serialized copies makes
     * deserializing them fail, so change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed so that null can mean the user has no row yet. UserDao binds it only when it is
     * non-null and sets it from the new row id after an insert.
     */
    private Long id;
    /**
     * A primitive int, so it defaults to 0 when absent, and it is stored in a NOT NULL column.
     */
    private int userid;
    private String username;
    private String logo;
    private String isbind;
    private String newuser;
    private String inviteCode;
    private String sviptime;
    private String is_sign;
    /**
     * Balances such as remain, remain2 and diamond are strings; parse them before comparing or
     * adding.
     */
    private String remain;
    private String remain2;
    private String diamond;
    private String recommendedVotes;
    private String weekReadTime;
    private String readTime;
    private String vip_level;
    private String is_year_payment;
    private String badge;
    private String level;
    /**
     * The message count is text; an empty or non-numeric value throws if parsed with
     * Integer.parseInt.
     */
    private String msgnum;

    /**
     * Argument order matches the cursor offsets in UserDao.readEntity, from 0 for id through 19
     * for msgnum. Reordering parameters would silently swap string fields of the same type.
     */
    public User(Long id, int userid, String username, String logo, String isbind, String newuser, String inviteCode, String sviptime, String is_sign, String remain, String remain2, String diamond, String recommendedVotes, String weekReadTime, String readTime, String vip_level, String is_year_payment, String badge, String level, String msgnum) {
        this.id = id;
        this.userid = userid;
        this.username = username;
        this.logo = logo;
        this.isbind = isbind;
        this.newuser = newuser;
        this.inviteCode = inviteCode;
        this.sviptime = sviptime;
        this.is_sign = is_sign;
        this.remain = remain;
        this.remain2 = remain2;
        this.diamond = diamond;
        this.recommendedVotes = recommendedVotes;
        this.weekReadTime = weekReadTime;
        this.readTime = readTime;
        this.vip_level = vip_level;
        this.is_year_payment = is_year_payment;
        this.badge = badge;
        this.level = level;
        this.msgnum = msgnum;
    }

    /**
     * Leaves every field at its default (id null, userid 0, all strings null) for code that fills
     * the object through setters.
     */
    public User() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * UserDao calls this after an insert with the generated row id, so a new User gains its key
     * here.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getUserid() {
        return this.userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIsbind() {
        return this.isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getNewuser() {
        return this.newuser;
    }

    public void setNewuser(String newuser) {
        this.newuser = newuser;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSviptime() {
        return this.sviptime;
    }

    public void setSviptime(String sviptime) {
        this.sviptime = sviptime;
    }

    public String getIs_sign() {
        return this.is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getRemain() {
        return this.remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getRemain2() {
        return this.remain2;
    }

    public void setRemain2(String remain2) {
        this.remain2 = remain2;
    }

    public String getDiamond() {
        return this.diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getRecommendedVotes() {
        return this.recommendedVotes;
    }

    public void setRecommendedVotes(String recommendedVotes) {
        this.recommendedVotes = recommendedVotes;
    }

    public String getWeekReadTime() {
        return this.weekReadTime;
    }

    public void setWeekReadTime(String weekReadTime) {
        this.weekReadTime = weekReadTime;
    }

    public String getReadTime() {
        return this.readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getVip_level() {
        return this.vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getIs_year_payment() {
        return this.is_year_payment;
    }

    public void setIs_year_payment(String is_year_payment) {
        this.is_year_payment = is_year_payment;
    }

    public String getBadge() {
        return this.badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMsgnum() {
        return this.msgnum;
    }

    public void setMsgnum(String msgnum) {
        this.msgnum = msgnum;
    }

}
