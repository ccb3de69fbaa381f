/*
 * Declares the server operations behind a book's detail and comment screens: loading details,
 * comments, recommendations and replies, and acting on a book by subscribing, rating, collecting,
 * voting and rewarding. Every method returns void and passes its result to the view or presenter
 * it is given.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.BookCommentAllView;
import com.zaldevex.literature.interfaceView.BookDetailView;
import com.zaldevex.literature.presenter.BookCommentPresenter;
import com.zaldevex.literature.presenter.BookDetailPresenter;

public interface IBookDetailExecute {
    void getBookComment(String articleid,BookDetailView bookDetailView);

    void getRecommand(String articleid,BookDetailView bookDetailView);

    void getDetailById(String articleid,String userid,String architemuserid,String signature,BookDetailView bookDetailView);

    void addSubAuto(String articleid,String userid,BookDetailView bookDetailView);

    void addPaArticlerate(String architemuserid,String rate,BookDetailView bookDetailView);

    /**
     * The two comment-writing methods report to a BookCommentPresenter, and collectBook to a
     * BookDetailPresenter, rather than to a view.
     */
    void addCommentReply(String attachmentid,String userid,String clientip,String nickname,String content,String topcommentid,String replycommentid,BookCommentPresenter bookCommentPresenter);

    void addComment(String attachmentid,String userid,String clientip,String nickname,String content,String manualid,String starlevel,BookCommentPresenter bookCommentPresenter);

    void collectBook(String articleid,String userid,BookDetailPresenter bookDetailPresenter);

    /**
     * Both full comment listings are paged by an int page number.
     */
    void getAllCommentList(String articleid, String userid, BookCommentAllView bookCommentAllView,int curpage);

    void getAllCommentReply(String topid,int curpage,BookCommentAllView bookCommentAllView);

    void voteMonth(String userid,String articleid,BookDetailView bookDetailView);

    void reward(String userid ,String price,String articleid,String message,String paypass,BookDetailView bookDetailView);
}
