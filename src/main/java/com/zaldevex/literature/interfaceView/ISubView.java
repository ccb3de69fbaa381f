/*
 * Delivers a Book list, a noSubList message and a deleteAuto outcome pair, plus two error
 * handlers.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface ISubView {
    void getMySub(List<Book> data);
    void failure(String failure);
    void netError(String message);
    void deleteAutoSuccess(String msg);

    void deleteAutoFailure(String msg);
    void noSubList(String msg);
}
