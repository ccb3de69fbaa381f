/*
 * Callbacks for recent-read results: a book list on success, and separate string-message callbacks
 * for the empty, failure, network-error and delete outcomes.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface IRecentReadView {
    void readRecent(List<Book> books);
    void noRecent(String msg);
    void failure(String msg);
    void netError(String msg);
    void deleteRecentReadSuccess(String msg);
    void deleteRecentReadFailure(String msg);

}
