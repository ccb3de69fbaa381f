/*
 * Matches IRechagedRecordView in shape, except that its record list handler is named getRecord.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ConsumeBean;
import com.zaldevex.literature.bean.RechagedRecordBean;

import java.util.List;

public interface RechagedView {
    void getRecord(List<RechagedRecordBean> data);
    void getConsumeRecord(List<ConsumeBean> data);
    void noRecord(String msg);
    void noConsumeRecord(String msg);
    void netError(String message);
    void failure(String error);
}
