/*
 * Connects the subscription screen to SubExecuteImpl. Requests go to the model with this presenter
 * as the callback, and each SubView callback is forwarded unchanged to ISubView, with getSubList
 * arriving there as getMySub.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.ISubView;
import com.zaldevex.literature.interfaceView.SubView;
import com.zaldevex.literature.model.ISubExecute;
import com.zaldevex.literature.model.SubExecuteImpl;

import java.util.List;

/**
 * 已经订阅控制类
 */

public class SubPresenter implements SubView {
    private ISubView iSubView;
    private ISubExecute iSubExecute;

    public SubPresenter(ISubView iSubView) {
        this.iSubView = iSubView;
        // The model is created here, so each presenter owns its own SubExecuteImpl.
        iSubExecute = new SubExecuteImpl();
    }

    public void getSub(String userId) {
        iSubExecute.getSubList(userId, this);
    }

    /**
     * 删除自动订阅
     *
     * @param userId
     * @param articleId
     */
    public void delAuto(String userId, String articleId) {
        // The model takes articleId before userId, the reverse of this method's parameter order.
        iSubExecute.delAuto(articleId, userId, this);
    }

    @Override
    public void getSubList(List<Book> bookList) {
        iSubView.getMySub(bookList);
    }

    @Override
    public void netError(String errorMsg) {
        iSubView.netError(errorMsg);
    }

    @Override
    public void failure(String errorMsg) {
        iSubView.failure(errorMsg);
    }

    @Override
    public void noSubList(String msg) {
        iSubView.noSubList(msg);
    }

    @Override
    public void deleteAutoSuccess(String msg) {
        iSubView.deleteAutoSuccess(msg);
    }

    @Override
    public void deleteAutoFailure(String ms) {
        iSubView.deleteAutoFailure(ms);
    }
}
