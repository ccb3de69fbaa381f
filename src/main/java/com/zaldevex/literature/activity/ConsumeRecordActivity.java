/*
 * Reuses the recharge-record screen and changes only the layout it inflates and the presenter call
 * that loads its rows, so the rows come from getConsumeRecord.
 */
package com.zaldevex.literature.activity;

import com.zaldevex.literature.R;
import com.zaldevex.literature.presenter.RechagedRecordPresenter;

/**
 * 消费记录: the recharge records' screen over the spending records.
 */
public class ConsumeRecordActivity extends RechagedRecordActivity {

    @Override
    protected int layout() {
        return R.layout.activity_consume_record;
    }

    @Override
    protected void load(RechagedRecordPresenter presenter, String userid) {
        presenter.getConsumeRecord(userid);
    }
}
