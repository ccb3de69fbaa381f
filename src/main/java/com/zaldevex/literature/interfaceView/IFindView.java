/*
 * Delivers a free Book list and getUserTaskFin with message and data strings, plus two
 * message-only handlers.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface IFindView {
    void netError(String error);
    void getFreeBook(List<Book> data);
    void getFailure(String message);
    void getUserTaskFin(String msg, String data);
}
