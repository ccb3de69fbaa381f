/*
 * Delivers a Book list to searchResult, or passes a string to getFailure or netError.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface ISearchView {
    void getFailure(String failure);
    void netError(String message);
    void searchResult(List<Book> data);
}
