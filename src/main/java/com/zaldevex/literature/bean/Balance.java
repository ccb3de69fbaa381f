/*
 * Carries the account balance as text, stored and returned without parsing.
 */
package com.zaldevex.literature.bean;

/**
 * 账号余额 (the "data" of user/getMyRemainder)
 */
public class Balance {
    private String remain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
