/*
 * Entity stored through LoginWayDao, holding what a past login used: account name and password,
 * third-party ids and profile (openid, unionid, nickname, sex, logo) and a token. The key id is a
 * nullable Long, left null on a new object so the database assigns it on insert. loginWay is a
 * primitive int and is always stored; a LoginWay built with the empty constructor has loginWay 0,
 * which is none of the four listed codes.
 */
package com.zaldevex.literature.bean;

/**
 * How the user last logged in, replayed at start. loginWay: 1 account, 2 WeChat, 3 QQ, 4 Weibo;
 * password is the MD5 the account login sent.
 */
public class LoginWay {
    private Long id;
    private String username;
    private String password;
    /**
     * Primitive, so it is never null; it maps to a column declared NOT NULL.
     */
    private int loginWay;
    private String sex;
    private String nickname;
    private String openid;
    private String logo;
    private String unionid;
    private String token;

    /**
     * Argument order matches the table's column order, which LoginWayDao.readEntity relies on when
     * it builds an entity from a cursor.
     */
    public LoginWay(Long id, String username, String password, int loginWay, String sex, String nickname, String openid, String logo, String unionid, String token) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.loginWay = loginWay;
        this.sex = sex;
        this.nickname = nickname;
        this.openid = openid;
        this.logo = logo;
        this.unionid = unionid;
        this.token = token;
    }

    public LoginWay() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginWay() {
        return this.loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUnionid() {
        return this.unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
