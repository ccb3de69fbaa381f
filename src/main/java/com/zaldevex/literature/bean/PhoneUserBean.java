/*
 * Wraps code, msg and a data object of five profile strings. Only data has a getter here, so code
 * and msg can't be read through this class. Every value, age included, is text and is null when
 * the reply omits it.
 */
package com.zaldevex.literature.bean;

/**
 * Reply of my/getUserData: the profile shown for editing.
 */
public class PhoneUserBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String sex;
        private String age;
        private String logo;
        private String mobile;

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

        public String getMobile() {
            return mobile;
        }
    }
}
