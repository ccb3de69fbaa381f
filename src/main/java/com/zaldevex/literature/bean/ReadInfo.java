/*
 * Three public text fields with no methods; any of them may stay null.
 */
package com.zaldevex.literature.bean;

/**
 * 同步阅读记录的单本书信息（Gson 转成 readInfo）
 */
public class ReadInfo {
    public String chapterid;
    public String title;
    public String percent;
}
