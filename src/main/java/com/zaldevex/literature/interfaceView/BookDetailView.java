/*
 * Callback contract that receives a Book, its comments, a comment total and a recommended Book
 * list, plus outcomes for reward, voteMonth, collect, addSubAuto and addPaArticle. Most of these
 * outcomes come as a success and failure pair.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.Comment;
import com.zaldevex.literature.bean.FirstPayUserBean;

import java.util.List;

public interface BookDetailView {
    void getBookDetail(Book book);

    void getComment(List<Comment> comment);

    /**
     * The comment total arrives as a String, so an implementer has to parse it before using it as
     * a number.
     */
    void getTotalComment(String total);

    void getRecommand(List<Book> book);

    void netError(String message);

    void getFailure(String message);

    /**
     * Of the outcome callbacks, only this one carries a FirstPayUserBean alongside its message.
     */
    void rewardSuccess(String success,FirstPayUserBean data);

    void rewardFailure(String failure);

    void voteMonthSuccess(String msg,String data);

    void voteMonthFailure(String msg);

    void noComment(String msg);

    void collectSuccess(String success);

    void collectFailure(String msg);

    void addSubAutoSuccess(String msg);

    void addSubAutoFailure(String msg);

    void addPaArticleSuccess(String msg);

    void addPaArticleFailure(String msg);
}
