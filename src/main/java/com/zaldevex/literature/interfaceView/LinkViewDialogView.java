/*
 * Delivers a Book list to getLinkViewSuc, with two handlers that take only a message.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface LinkViewDialogView {
    void Error(String msg);

    void getLinkViewSuc(List<Book> data);

    void getLinkViewFul(String msg);
}
