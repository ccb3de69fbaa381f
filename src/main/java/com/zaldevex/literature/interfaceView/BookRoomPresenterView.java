/*
 * Receives a BookRoomCategory, a Book list and a BookRoomData list, plus two handlers that take
 * only a message.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookRoomCategory;
import com.zaldevex.literature.bean.BookRoomData;

import java.util.List;

public interface BookRoomPresenterView {
    /**
     * getCategory is the only callback here with a second argument: a channel string delivered
     * together with the category.
     */
    void getCategory(BookRoomCategory category, String channel);
    void getBookLibrary(List<Book> data);
    void getFilter(List<BookRoomData> data);
    void getFailure(String failure);
    void netError(String message);
}
