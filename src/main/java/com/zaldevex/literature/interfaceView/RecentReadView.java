/*
 * Delivers a Book list, a noRecent message, a delete outcome pair and two error handlers, with
 * every handler except getRecent taking a string.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface RecentReadView {
    void getRecent(List<Book> data);
    void noRecent(String msg);
    void failure(String failure);
    void netError(String message);
    void deleteRecentReadSuccess(String msg);
    void deleteRecentReadFailure(String msg);
}
