/*
 * Declares the three book requests: a user sign-in reported to a BookShelfView, and category and
 * filtered library queries whose results go to a BookRoomPresenterView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.BookRoomPresenterView;
import com.zaldevex.literature.interfaceView.BookShelfView;

/**
 * Sign-in, book categories and the book library; BookExecuteImpl carries them out.
 */
public interface IBookExecute {
    void UserSign(String userid, BookShelfView presenterLisenter);

    void getCategory(BookRoomPresenterView bookRoomPresenterListener, String channel, String position);

    void getBookLibrary(BookRoomPresenterView bookRoomPresenter, String sortid, String order, String word, String update_date, String finish, String vip, String page, String channel, String length_type, String countSouce);
}
