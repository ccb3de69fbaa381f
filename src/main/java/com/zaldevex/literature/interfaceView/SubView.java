/*
 * Callback contract for subscribed books: it delivers a book list or a no-list message, the
 * auto-delete success or failure, and two kinds of error message.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

/**
 * 功能介绍：完成顶部书籍订阅
 */
public interface SubView {

    void getSubList(List<Book> list);

    void noSubList(String message);

    void deleteAutoSuccess(String message);

    void deleteAutoFailure(String message);

    void failure(String msg);

    void netError(String msg);
}
