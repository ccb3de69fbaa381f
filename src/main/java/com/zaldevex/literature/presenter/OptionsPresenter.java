/*
 * Passes feedback actions from an options screen to a FeedOptionsExecuteImpl and sends the results
 * back. The presenter hands itself to each model call as the OptionsView listener, and each
 * listener method forwards unchanged to the IOptionsView given at construction.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.interfaceView.IOptionsView;
import com.zaldevex.literature.interfaceView.OptionsView;
import com.zaldevex.literature.model.FeedOptionsExecuteImpl;
import com.zaldevex.literature.model.IFeedOptionsExecute;

import java.io.File;

public class OptionsPresenter implements OptionsView {
    private IOptionsView iOptionsView ;
    private IFeedOptionsExecute iFeedOptionsExecute;

    public OptionsPresenter(IOptionsView iOptionsView) {
        this.iOptionsView = iOptionsView ;
        // The model is created here rather than passed in, so each presenter owns its own
        // instance.
        iFeedOptionsExecute = new FeedOptionsExecuteImpl() ;
    }

    public void feed(String content,String isContact) {
        iFeedOptionsExecute.feedOptions(content,isContact ,this);
    }

    public void feedFile(String content, String isContact, File[] files) {
        // Files travel with the same content and contact flag as a text-only feed; the model
        // decides how to upload them.
        iFeedOptionsExecute.upLoadFile(content, isContact, files, this);
    }

    public void getFeedNotice() {
        iFeedOptionsExecute.getFeedNotice(this);
    }

    @Override
    public void feedSuccess(String message) {
        iOptionsView.feedSuccess(message);
    }

    @Override
    public void feedFailure(String message) {
        iOptionsView.feedFailure(message);
    }

    @Override
    public void netError(String message) {
        iOptionsView.netError(message);
    }

    @Override
    public void getNoticeInfo(String message) {
        iOptionsView.getNoticeInfo(message);
    }
}
