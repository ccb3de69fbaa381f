/*
 * Shows the logged-in user's recharge records in a list, with an empty-state text when there are
 * none. layout() and load() are protected hooks that onCreate uses for the content view and the
 * request, so a subclass can change both and keep the same callbacks. The view interface also
 * carries consume-record callbacks, which fill the list through ConsumeRecordRecyAdapter. Every
 * callback hides the loading indicator shown in onCreate.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.ConsumeRecordRecyAdapter;
import com.zaldevex.literature.adapter.RechagedRecordRecyAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ConsumeBean;
import com.zaldevex.literature.bean.RechagedRecordBean;
import com.zaldevex.literature.interfaceView.IRechagedRecordView;
import com.zaldevex.literature.presenter.RechagedRecordPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.List;

/**
 * 充值记录
 */
public class RechagedRecordActivity extends BaseAppActivity implements View.OnClickListener, IRechagedRecordView {

    private RelativeLayout rl_back;
    private RecyclerView recyclerView;
    private TextView tv_no_record;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is used before the findViewById calls, so any layout it returns must contain
        // rl_back, recyclerView and tv_no_record.
        setContentView(layout());
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        showPgsLoading();
        // Started only by a logged-in user (StartRechageActivity checks).
        load(new RechagedRecordPresenter(this), "" + ReaderApplication.user.getUserid());
    }

    /** The screen's layout. */
    protected int layout() {
        return R.layout.activity_rechaged_record;
    }

    /** Asks for the records this screen lists. */
    protected void load(RechagedRecordPresenter presenter, String userid) {
        // The answer arrives in getRecordList or noRecord.
        presenter.getRecord(userid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void getRecordList(List<RechagedRecordBean> data) {
        disPgsLoading();
        // A new adapter is made for each result, so the list is replaced whole.
        recyclerView.setAdapter(new RechagedRecordRecyAdapter(data));
    }

    @Override
    public void getConsumeRecord(List<ConsumeBean> data) {
        disPgsLoading();
        recyclerView.setAdapter(new ConsumeRecordRecyAdapter(data));
    }

    @Override
    public void noRecord(String msg) {
        disPgsLoading();
        // The empty text is shown here but nothing in this class hides it again.
        tv_no_record.setVisibility(View.VISIBLE);
    }

    @Override
    public void noConsumeRecord(String msg) {
        disPgsLoading();
        tv_no_record.setVisibility(View.VISIBLE);
    }

    @Override
    public void netError(String message) {
        disPgsLoading();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void failure(String failure) {
        disPgsLoading();
        ToastUtils.showSingleToast(failure);
    }
}
