/*
 * Delivers a recommended Book list and a LastChapterNewRecBean result with its message-only
 * counterpart, plus two string error handlers.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.LastChapterNewRecBean;

import java.util.List;

public interface ILastChapterView {
    void getFailure(String failure);
    void netError(String message);
    void getRecommendList(List<Book> data);

    void getLastChapterNewRecFul(String msg);

    void getLastChapterNewRecSuc(LastChapterNewRecBean data);
}
