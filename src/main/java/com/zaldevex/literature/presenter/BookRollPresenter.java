/*
 * Forwards book-roll and code lookups to a BookRollExecuteViewImpl along with its BookRollView, so
 * the model reports results straight to the view and not through this class.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.interfaceView.BookRollView;
import com.zaldevex.literature.model.BookRollExecuteView;
import com.zaldevex.literature.model.BookRollExecuteViewImpl;

/**
 * 描述     卷和章节
 */

public class BookRollPresenter  {

    private BookRollView bookRolllistener;
    private BookRollExecuteView bookRollExecute;

    public BookRollPresenter(BookRollView bookRolllistener) {
        this.bookRolllistener = bookRolllistener;
        this.bookRollExecute = new BookRollExecuteViewImpl();
    }

    /**
     * 获取章节列表
     *
     * @param bookId bookID
     */
    public void getBookRoll(String bookId) {
        bookRollExecute.getBookRoll(bookId, bookRolllistener);
    }

    /**
     * 根据编码获取数据
     *
     * @param code
     */
    public void getXsbbyCode(String code) {
        // Keeps no state between calls; each lookup is independent.
        bookRollExecute.getXsbByCode(code, bookRolllistener);
    }

}
