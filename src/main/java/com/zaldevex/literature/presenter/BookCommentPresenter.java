/*
 * Sits between the comment screens and the book-detail model. Public request methods forward to
 * BookDetailExecuteImpl, passing this presenter as the callback, and the callback methods pass
 * results on to the view that was supplied. Each constructor sets only one of the two views and
 * leaves the other null. For that reason every callback checks for null, and results meant for the
 * other screen are dropped.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.ReplyCommentBean;
import com.zaldevex.literature.interfaceView.BookCommentAllView;
import com.zaldevex.literature.interfaceView.ICommentReplyView;
import com.zaldevex.literature.interfaceView.ICommentView;
import com.zaldevex.literature.model.BookDetailExecuteImpl;
import com.zaldevex.literature.model.IBookDetailExecute;

import java.util.List;

/**
 * 书籍评论的逻辑控制层: a book's comment list, one comment's replies, posting comments and replies.
 * The model calls back into this presenter as a BookCommentAllView; each callback goes to the view
 * this instance was built with.
 */
public class BookCommentPresenter implements BookCommentAllView {

    /**
     * Created by both constructors, so each presenter has its own model instance.
     */
    private IBookDetailExecute iBookDetailExecute;
    private ICommentReplyView iCommentReplyView;
    private ICommentView iCommentView;

    /**
     * Reply-list constructor; iCommentView stays null, so comment-list and add-comment results are
     * not delivered.
     */
    public BookCommentPresenter(ICommentReplyView iCommentReplyView) {
        this.iCommentReplyView = iCommentReplyView;
        this.iBookDetailExecute = new BookDetailExecuteImpl();
    }

    /**
     * Comment-list constructor; iCommentReplyView stays null, so reply-list and add-reply results
     * are dropped.
     */
    public BookCommentPresenter(ICommentView iCommentView) {
        this.iCommentView = iCommentView;
        this.iBookDetailExecute = new BookDetailExecuteImpl();
    }

    /**
     * 获取书籍的评论列表
     */
    public void getAllComment(String articleid, int page) {
        // A guest sends an empty userid; a logged-in user's numeric id is turned into a string.
        String userid = ReaderApplication.user == null ? "" : ReaderApplication.user.getUserid() + "";
        iBookDetailExecute.getAllCommentList(articleid, userid, this, page);
    }

    /**
     * 获取一条评论及其回复
     */
    public void getCommentAllReply(String pid, int page) {
        iBookDetailExecute.getAllCommentReply(pid, page, this);
    }

    /**
     * 发表评论
     */
    public void addComment(String userid, String articleid, String username, String content, String money) {
        // Empty strings fill the two positions where addCommentReply passes pid and toUserId.
        iBookDetailExecute.addComment(userid, articleid, username, content, "", money, "", this);
    }

    /**
     * 回复评论 (toUserId: the person answered with "@", or null)
     */
    public void addCommentReply(String userid, String bookId, String username, String content, String pid, String money, String toUserId) {
        iBookDetailExecute.addCommentReply(userid, bookId, username, content, pid, money, toUserId, this);
    }

    @Override
    public void getAllComment(List<CommentList> data) {
        if (null != iCommentView)
            iCommentView.getAllComment(data);
    }

    @Override
    public void getAllCommentReply(ReplyCommentBean.DataBean data) {
        if (null != iCommentReplyView)
            iCommentReplyView.getReplyList(data);
    }

    @Override
    public void addCommentSuccess(String msg, String data) {
        if (null != iCommentView)
            iCommentView.addCommentSuccess(msg, data);
    }

    @Override
    public void addCommentFailure(String message) {
        if (null != iCommentView)
            iCommentView.addCommentFailure(message);
    }

    @Override
    public void addCommentReplySuccess(String msg, String data) {
        if (null != iCommentReplyView)
            iCommentReplyView.addCommentReplySuccess(msg, data);
    }

    @Override
    public void addCommentReplyFailure(String message) {
        if (null != iCommentReplyView)
            iCommentReplyView.addCommentReplyFailure(message);
    }

    @Override
    public void failure(String error) {
        // Goes to whichever view is set; with either constructor exactly one of the two receives
        // it.
        if (null != iCommentReplyView)
            iCommentReplyView.failure(error);
        if (null != iCommentView)
            iCommentView.failure(error);
    }

    @Override
    public void replyFailure(String error) {
        // Only the reply view receives this; on a comment-list presenter it is dropped.
        if (null != iCommentReplyView)
            iCommentReplyView.failure(error);
    }

    @Override
    public void netError(String message) {
        if (null != iCommentReplyView)
            iCommentReplyView.netError(message);
        if (null != iCommentView)
            iCommentView.netError(message);
    }
}
