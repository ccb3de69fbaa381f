/*
 * Delivers one Book, or passes a string to netError or getFailure.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

public interface CaptureView {
    void netError(String error);
    void getBook(Book book);
    void getFailure(String failure);
}
