/*
 * Delivers a Book list to getListHot, or passes a string to failure or netError.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface HotSearchView {
    void getListHot(List<Book> data);
    void failure(String failure);
    void netError(String message);
}
