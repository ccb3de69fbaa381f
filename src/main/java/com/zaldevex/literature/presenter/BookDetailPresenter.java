/*
 * Coordinates the book detail screens. Its request methods forward to a BookDetailExecuteImpl
 * model and pass this presenter as the callback. The BookDetailView callbacks the model invokes
 * are then routed to whichever of up to four view interfaces was supplied. The three-view
 * constructor serves the detail, recommendation and collection views, while the single-view
 * constructor serves the reward view and leaves the other view fields null. netError and
 * getFailure reach every non-null view, and getRecommand and noComment check their target for
 * null, but the other callbacks call their view directly. A request must therefore come from a
 * presenter built with the view its replies go to.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.Comment;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.interfaceView.BookDetailView;
import com.zaldevex.literature.interfaceView.IBookDetailView;
import com.zaldevex.literature.interfaceView.ICollectView;
import com.zaldevex.literature.interfaceView.IRecommandView;
import com.zaldevex.literature.interfaceView.IRewardView;
import com.zaldevex.literature.model.BookDetailExecuteImpl;
import com.zaldevex.literature.model.IBookDetailExecute;

import java.util.List;

/**
 * 描述      书籍详情的逻辑控制层
 */

public class BookDetailPresenter implements BookDetailView {

    /**
     * Both constructors create this model internally, so callers cannot pass in a different one.
     */
    private IBookDetailExecute iBookDetailExecute;
    private IBookDetailView iBookDetailView;
    private ICollectView iCollectView;
    private IRecommandView iRecommandView;
    private IRewardView iRewardView;

    /**
     * Leaves iRewardView null, so reward replies need a presenter built with the other
     * constructor.
     */
    public BookDetailPresenter(IBookDetailView iBookDetailView, IRecommandView iRecommandView, ICollectView iCollectView) {
        this.iBookDetailExecute = new BookDetailExecuteImpl();
        this.iRecommandView = iRecommandView;
        this.iBookDetailView = iBookDetailView;
        this.iCollectView = iCollectView;
    }

    /**
     * Sets only iRewardView and the model; the detail, recommendation and collection views stay
     * null.
     */
    public BookDetailPresenter(IRewardView iRewardView) {
        this.iRewardView = iRewardView;
        this.iBookDetailExecute = new BookDetailExecuteImpl();
    }

    /**
     * 获取书籍详情
     *
     * @param bookId
     * @param type
     */
    public void getDetail(String bookId, String type, String ad, String ad_link) {
        // The model receives this presenter as its BookDetailView, so replies arrive through the
        // overridden callbacks below rather than as a return value.
        iBookDetailExecute.getDetailById(bookId, type, ad, ad_link, this);
    }

    /**
     * 获取推荐
     *
     * @param bookId
     */
    public void getRecommand(String bookId) {
        iBookDetailExecute.getRecommand(bookId, this);
    }

    /**
     * 获取评论信息
     *
     * @param bookId
     */
    public void getComment(String bookId) {
        iBookDetailExecute.getBookComment(bookId, this);
    }

    /**
     * 打赏
     *
     * @param book_id
     * @param userid
     */
    public void reward(String book_id, String userid, String payType, String amount, String source) {
        iBookDetailExecute.reward(book_id, userid, payType, amount, source, this);
    }

    /**
     * 收藏
     *
     * @param bookid
     * @param userid
     */

    public void collectBook(String bookid, String userid) {
        iBookDetailExecute.collectBook(bookid, userid, this);
    }

    /**
     * 投月票
     *
     * @param book_id
     * @param userid
     */
    public void voteMonth(String book_id, String userid) {
        iBookDetailExecute.voteMonth(book_id, userid, this);
    }

    @Override
    public void getBookDetail(Book bookDetailBean) {
        iBookDetailView.getDetailBook(bookDetailBean);
    }

    @Override
    public void getComment(List<Comment> commentBeanList) {
        iBookDetailView.getComment(commentBeanList);
    }


    @Override
    public void getRecommand(List<Book> bookList) {
        // The null check lets a presenter built for the reward view ignore recommendation results.
        if (null != iRecommandView)
            iRecommandView.getRecommand(bookList);
    }

    @Override
    public void netError(String error) {
        // netError carries no sign of which request failed, so every view present is told and each
        // decides whether it applies.
        if (null != iBookDetailView)
            iBookDetailView.netError(error);
        if (null != iRecommandView)
            iRecommandView.netError(error);
        if (null != iRewardView)
            iRewardView.netError(error);
        if (null != iCollectView)
            iCollectView.netError(error);
    }

    @Override
    public void noComment(String error) {
        // Only the detail view is notified when a book has no comments.
        if (null != iBookDetailView)
            iBookDetailView.noComment(error);
    }

    @Override
    public void getFailure(String error) {
        if (null != iBookDetailView)
            iBookDetailView.failure(error);
        if (null != iRecommandView)
            iRecommandView.failure(error);
        if (null != iRewardView)
            iRewardView.failure(error);
        if (null != iCollectView)
            iCollectView.failure(error);
    }

    @Override
    public void getTotalComment(String totalComment) {
        iBookDetailView.getTotalComment(totalComment);
    }

    @Override
    public void rewardSuccess(String msg, FirstPayUserBean userBean) {
        // Called without a null check; only the single-view constructor sets iRewardView.
        iRewardView.rewardSuccess(msg, userBean);
    }

    @Override
    public void rewardFailure(String error) {
        iRewardView.rewardFailure(error);
    }

    @Override
    public void collectSuccess(String msg) {
        // Called without a null check; only the three-view constructor sets iCollectView.
        iCollectView.collectSuccess(msg);
    }

    @Override
    public void collectFailure(String error) {
        // A collection failure goes to the collect view's general failure method, the same one
        // getFailure uses.
        iCollectView.failure(error);
    }

    @Override
    public void addSubAutoSuccess(String showInfo) {
        // Auto-subscription results go to the collect view, not the detail view.
        iCollectView.addSubAutoSuccess(showInfo);
    }

    @Override
    public void addSubAutoFailure(String showInfo) {
        iCollectView.addSubAutoFailure(showInfo);
    }

    @Override
    public void addPaArticleSuccess(String showInfo) {
        // addPaArticle results go to the detail view.
        iBookDetailView.addPaArticleSuccess(showInfo);
    }

    @Override
    public void addPaArticleFailure(String showInfo) {
        iBookDetailView.addPaArticleFailure(showInfo);
    }

    @Override
    public void voteMonthSuccess(String msg, String votes) {
        // The message and the vote count string are passed on unchanged.
        iBookDetailView.voteMonthSuccess(msg, votes);
    }

    @Override
    public void voteMonthFailure(String error) {
        iBookDetailView.voteMonthFailure(error);
    }
}
