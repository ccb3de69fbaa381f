/*
 * Connects the recent-reading screen to RecentReadExecuteImpl. The screen calls getRecent or
 * deleteRecentRead, the presenter passes itself to the model as the RecentReadView callback, and
 * each callback is forwarded unchanged to the IRecentReadView given at construction.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.RecentReadView;
import com.zaldevex.literature.model.IRecentReadExecute;
import com.zaldevex.literature.model.IRecentReadView;
import com.zaldevex.literature.model.RecentReadExecuteImpl;

import java.util.List;

/**
 * 最近阅读控制类
 */
public class RecentReadPresenter implements RecentReadView {
    private IRecentReadView iRecentReadView;
    private IRecentReadExecute iRecentReadExecute;

    public RecentReadPresenter(IRecentReadView iRecentReadView) {
        this.iRecentReadView = iRecentReadView;
        // Every presenter creates its own model instance; the constructor offers no way to supply
        // another.
        iRecentReadExecute = new RecentReadExecuteImpl();
    }

    /**
     * This is the screen's request, not an override; its namesake taking a List is the model's
     * answer, which is forwarded as readRecent.
     */
    public void getRecent(String userId, String count) {
        iRecentReadExecute.getRecent(userId, count, this);
    }

    public void deleteRecentRead(String articleId, String userId) {
        iRecentReadExecute.deleteRecentRead(articleId, userId, this);
    }

    @Override
    public void getRecent(List<Book> data) {
        iRecentReadView.readRecent(data);
    }

    @Override
    public void noRecent(String msg) {
        iRecentReadView.noRecent(msg);
    }

    @Override
    public void failure(String failure) {
        iRecentReadView.failure(failure);
    }

    @Override
    public void netError(String message) {
        iRecentReadView.netError(message);
    }

    @Override
    public void deleteRecentReadSuccess(String msg) {
        iRecentReadView.deleteRecentReadSuccess(msg);
    }

    @Override
    public void deleteRecentReadFailure(String msg) {
        iRecentReadView.deleteRecentReadFailure(msg);
    }
}
