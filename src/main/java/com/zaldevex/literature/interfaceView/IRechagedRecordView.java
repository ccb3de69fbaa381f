/*
 * Declares separate handlers for a RechagedRecordBean list and a ConsumeBean list, each with its
 * own no-record message, plus two error handlers.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ConsumeBean;
import com.zaldevex.literature.bean.RechagedRecordBean;

import java.util.List;

public interface IRechagedRecordView {
    void getRecordList(List<RechagedRecordBean> data);
    void getConsumeRecord(List<ConsumeBean> data);
    void noRecord(String msg);
    void noConsumeRecord(String msg);
    void netError(String message);
    void failure(String failure);
}
