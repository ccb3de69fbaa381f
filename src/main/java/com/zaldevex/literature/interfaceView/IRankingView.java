/*
 * Delivers a Book list tagged with a type string, so one implementer can tell results apart.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface IRankingView {
    void getBook(String type, List<Book> data);

    void netError(String error);

    void failure(String failure);
}
