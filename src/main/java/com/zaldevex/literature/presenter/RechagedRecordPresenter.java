/*
 * Loads the user's recharge records and consumption records through RechagedRecordExecuteImpl,
 * registering itself as the RechagedView callback for both requests. Each answer (a list, an
 * empty-record message, a network error or a failure) is passed straight to the
 * IRechagedRecordView given at construction. The two record kinds have separate list and empty
 * callbacks but share netError and failure.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.ConsumeBean;
import com.zaldevex.literature.bean.RechagedRecordBean;
import com.zaldevex.literature.interfaceView.IRechagedRecordView;
import com.zaldevex.literature.interfaceView.RechagedView;
import com.zaldevex.literature.model.IRechagedRecordExecute;
import com.zaldevex.literature.model.RechagedRecordExecuteImpl;

import java.util.List;

/**
 * 充值记录、消费记录控制类
 */
public class RechagedRecordPresenter implements RechagedView {
    private IRechagedRecordView iRechagedRecordView;
    private IRechagedRecordExecute iRechagedRecordExecute;

    public RechagedRecordPresenter(IRechagedRecordView iRechagedRecordView) {
        this.iRechagedRecordView = iRechagedRecordView;
        iRechagedRecordExecute = new RechagedRecordExecuteImpl();
    }

    /**
     * The overload taking a String is the screen's request; the one taking a list is the model's
     * reply, which goes to getRecordList.
     */
    public void getRecord(String userId) {
        iRechagedRecordExecute.getRecord(userId, this);
    }

    public void getConsumeRecord(String userId) {
        iRechagedRecordExecute.getConsumeRecord(userId, this);
    }

    @Override
    public void getRecord(List<RechagedRecordBean> data) {
        iRechagedRecordView.getRecordList(data);
    }

    @Override
    public void getConsumeRecord(List<ConsumeBean> data) {
        iRechagedRecordView.getConsumeRecord(data);
    }

    @Override
    public void noRecord(String msg) {
        iRechagedRecordView.noRecord(msg);
    }

    @Override
    public void noConsumeRecord(String msg) {
        iRechagedRecordView.noConsumeRecord(msg);
    }

    @Override
    public void netError(String message) {
        iRechagedRecordView.netError(message);
    }

    @Override
    public void failure(String error) {
        iRechagedRecordView.failure(error);
    }
}
