/*
 * Receives a Book, a Comment list and a comment total string, plus paired outcomes for voteMonth
 * and addPaArticle.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.Comment;

import java.util.List;

public interface IBookDetailView {
    void getDetailBook(Book book);
    void failure(String failure);
    void netError(String message);
    void getComment(List<Comment> data);
    void getTotalComment(String data);
    /**
     * voteMonthSuccess carries a message and a data string, while its failure side carries only a
     * message.
     */
    void voteMonthSuccess(String msg,String data);
    void voteMonthFailure(String msg);
    void noComment(String msg);
    void addPaArticleSuccess(String msg);
    void addPaArticleFailure(String msg);
}
