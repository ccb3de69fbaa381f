/*
 * Receives taps and long presses on a book, together with the view that was pressed.
 */
package com.zaldevex.literature.listeners;

import android.view.View;

import com.zaldevex.literature.bean.Book;

public interface BookShelfAllViewListener {

    void onItemClick(Book book, View pInView);

    void onItemLongClick(Book data, View view);

}
