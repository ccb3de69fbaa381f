/*
 * Two callbacks: one passes a single book with a message, the other a book list with a message.
 */
package com.zaldevex.literature.listeners;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface RecycleItemClickListener {
    void onRecycleItemClick(Book book, String msg);
    void onTitleClick(List<Book> data, String msg);
}
