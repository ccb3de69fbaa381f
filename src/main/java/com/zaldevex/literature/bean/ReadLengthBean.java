/*
 * One text field, getter only; it is null if the key is absent.
 */
package com.zaldevex.literature.bean;

/**
 * data of bookshelf/getUserReadLength.
 */
public class ReadLengthBean {
    private String readlength;

    public String getReadlength() {
        return readlength;
    }
}
