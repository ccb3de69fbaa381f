/*
 * Delivers a Book list to getSearchBook, or passes a string to getFailure or netError.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface SearchView {
    void getSearchBook(List<Book> data);
    void getFailure(String failure);
    void netError(String message);
}
