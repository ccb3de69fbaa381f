/*
 * Delivers a Book list to getShortBookSuc, plus two handlers that take only a message string.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface BookDetailListShortView {
    void Error(String msg);

    void getShortBookSuc(List<Book> data);

    void getShortBookFul(String msg);
}
