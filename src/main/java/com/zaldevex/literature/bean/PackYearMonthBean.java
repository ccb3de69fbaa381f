/*
 * Holds three book lists: month-pack books, year-pack books and listAll. listAll has a getter but
 * no setter, so nothing in this class sets it, and each list is null until filled.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * 包月、包年书籍
 */
public class PackYearMonthBean {
    private List<Book> packMonth;
    private List<Book> packYear;
    private List<Book> listAll;

    public List<Book> getPackMonth() {
        return packMonth;
    }

    public void setPackMonth(List<Book> packMonth) {
        this.packMonth = packMonth;
    }

    public List<Book> getPackYear() {
        return packYear;
    }

    public void setPackYear(List<Book> packYear) {
        this.packYear = packYear;
    }

    public List<Book> getListAll() {
        return listAll;
    }
}
