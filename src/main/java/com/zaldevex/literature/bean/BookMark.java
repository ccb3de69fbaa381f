/*
 * Public fields and no methods; implementing Serializable lets Java serialization write and
 * restore a bookmark whole.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;

/**
 * 书签：章节与页的起止位置
 */
public class BookMark implements Serializable {
    public int chapter;
    public int startPos;
    public int endPos;
    public String title;
    public String desc;
    public String time;
}
