package com.zaldevex.literature.bean;

/**
 * Reply of the Wi-Fi transfer upload: error 0 = saved, 1 = refused (with msg).
 */
public class ResponseBean {
    private int error;
    private String msg;

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
