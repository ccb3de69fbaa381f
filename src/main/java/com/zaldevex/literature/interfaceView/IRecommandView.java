/*
 * Delivers a Book list to getRecommand, or passes a string to netError or failure.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface IRecommandView {
    void getRecommand(List<Book> data);

    void netError(String error);

    void failure(String failure);
}
