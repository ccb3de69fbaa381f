/*
 * Delivers a Book list to getListByPageSuc, plus two handlers that take only a message string.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface BookDetailListView {
    void Error(String msg);

    void getListByPageSuc(List<Book> data);

    void getListByPageFul(String msg);
}
