/*
 * Shows the invitation reward summary. On create it asks InviteDetailPresenter for the user's
 * details, and getInviteDetailSuc fills in the total, a message line and the per-invitee list.
 * Pull-to-refresh is switched off, so the data loads once each time the screen opens. Each
 * callback closes the progress dialog that was opened before the request.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.InviteDetailAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.InviteDetailBean;
import com.zaldevex.literature.interfaceView.InviteDetailView;
import com.zaldevex.literature.presenter.InviteDetailPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.ButterKnife;

/**
 * 邀请奖励明细：累计收入与每位被邀请人的奖励
 */
public class InviteDetailActivity extends BaseAppActivity implements InviteDetailView {

    RelativeLayout rlBack;
    TextView inviteShouru;
    TextView inviteShouruMsg;
    XCRecyclerView recyclerView;
    LinearLayout zwLiner;
    SmartRefreshLayout refreshLayout;

    private InviteDetailAdapter inviteDetailAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        ButterKnife.bind(this);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        inviteDetailAdapter = new InviteDetailAdapter(this);
        recyclerView.setAdapter(inviteDetailAdapter);
        // AdvActivity opens this only for a logged-in user.
        showPgsLoading();
        new InviteDetailPresenter(this).getInviteDetail(ReaderApplication.user.getUserid() + "");
    }

    /**
     * Not an override and not registered as a listener in this class; it acts only when the layout
     * or a binding wires the back bar to it.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void getInviteDetailSuc(InviteDetailBean.DataBean data) {
        disPgsLoading();
        inviteShouru.setText(data.getTotal());
        inviteShouruMsg.setText(data.getMsg());
        // A null list and an empty list are treated alike: the placeholder shows and the adapter
        // keeps what it held. Otherwise the placeholder hides and the rows are handed to the
        // adapter.
        if (data.getList() == null || data.getList().size() == 0) {
            zwLiner.setVisibility(View.VISIBLE);
        } else {
            zwLiner.setVisibility(View.GONE);
            inviteDetailAdapter.boundData(data.getList());
        }
    }

    @Override
    public void getInviteDetailFul(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }
}
