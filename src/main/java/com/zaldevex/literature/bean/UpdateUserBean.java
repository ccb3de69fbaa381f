/*
 * Exposes the saved nickname, sex, age and logo through getters only, so all four stay null until
 * something fills them from outside.
 */
package com.zaldevex.literature.bean;

/**
 * data of my/setMyInfo: the profile as saved.
 */
public class UpdateUserBean {
    private String nickname;
    private String sex;
    private String age;
    private String logo;

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getLogo() {
        return logo;
    }
}
