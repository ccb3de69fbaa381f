/*
 * Delivers a Book list tagged with an int type, getUserTaskFin with message and data strings, and
 * two string error handlers.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface FindView {
    void netError(String error);
    void getBestChoice(int type, List<Book> data);
    void getFailure(String failure);
    void getUserTaskFin(String msg, String data);
}
