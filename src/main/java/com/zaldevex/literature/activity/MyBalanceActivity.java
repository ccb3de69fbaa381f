/*
 * Shows the balance and leads on to recharging, recharge records and spending records. The remain
 * value cached on ReaderApplication.user fills the figure at once. BalancePresenter replaces it
 * through getRemainder every time the screen resumes, which includes the return from a recharge.
 * Failures only toast and leave the last figure shown.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Balance;
import com.zaldevex.literature.interfaceView.MyBalanceView;
import com.zaldevex.literature.presenter.BalancePresenter;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 我的余额：从服务器取余额，进入充值、充值记录、消费记录
 */
public class MyBalanceActivity extends BaseAppActivity implements View.OnClickListener, MyBalanceView {

    private RelativeLayout rl_back, rl_clean, rl_weichat;
    private TextView btn_start_rechanged;
    private TextView anye_gold_max_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
        rl_clean.setOnClickListener(this);
        rl_weichat = (RelativeLayout) findViewById(R.id.rl_weichat);
        rl_weichat.setOnClickListener(this);
        btn_start_rechanged = (TextView) findViewById(R.id.btn_start_rechanged);
        btn_start_rechanged.setOnClickListener(this);
        anye_gold_max_num = (TextView) findViewById(R.id.anye_gold_max_num);
        // Started only by a logged-in user (AccountNewsFragment checks); the cached value shows
        // until the server answers.
        anye_gold_max_num.setText(ReaderApplication.user.getRemain());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到此页都重新取余额
        new BalancePresenter(this).getMyreminder("" + ReaderApplication.user.getUserid());
    }

    @Override
    public void onClick(View v) {
        // The switch fills one intent. Back and unknown ids return before startActivity, so only
        // the three entries launch a screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                return;
            case R.id.btn_start_rechanged:
                intent.setClass(this, StartRechageActivity.class);
                break;
            case R.id.rl_clean:
                // rl_clean opens the recharge records and rl_weichat opens the spending records.
                intent.setClass(this, RechagedRecordActivity.class);
                break;
            case R.id.rl_weichat:
                intent.setClass(this, ConsumeRecordActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void getRemainder(Balance data) {
        anye_gold_max_num.setText(data.getRemain());
    }

    @Override
    public void getFailure(String failure) {
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);
    }
}
