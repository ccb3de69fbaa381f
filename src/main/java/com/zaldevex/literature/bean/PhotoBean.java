/*
 * Wraps one image path in a public field that callers may change.
 */
package com.zaldevex.literature.bean;

/**
 * 反馈图片；path 为空时是“添加”按钮
 */
public class PhotoBean {
    public String path;

    public PhotoBean(String path) {
        this.path = path;
    }
}
