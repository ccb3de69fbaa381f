package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookRoomCategoryBean;
import com.zaldevex.literature.bean.BookRoomLibraryBean;

import java.util.List;

/**
 * Callback contract pairing category data and library data, each with a handler that takes only a
 * message string.
 */
public interface BookRoomView {
    void getCategorySuc(List<BookRoomCategoryBean.DataBean> data);

    void getCategoryFul(String msg);

    void getBookLibrarySuc(List<BookRoomLibraryBean.DataBean> data);

    void getBookLibraryFul(String msg);
}
