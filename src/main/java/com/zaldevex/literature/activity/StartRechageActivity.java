/*
 * Shows the user's balance and opens the recharge web page, the recharge record or the consumption
 * record. The balance is first read from ReaderApplication.user in onCreate and then fetched again
 * through BalancePresenter in onRestart, which answers through getRemainder. The three opening
 * actions send a logged-out user, one whose user is null, to LoginActivity instead.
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
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.MyBalanceView;
import com.zaldevex.literature.presenter.BalancePresenter;

public class StartRechageActivity extends BaseAppActivity implements View.OnClickListener, MyBalanceView {

    private RelativeLayout rechage_record,rl_consume_detail,rl_back;
    private TextView btn_start_rechanged;
    private TextView anye_gold_max_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_rechage);
        disPgsLoading();
        btn_start_rechanged = (TextView) findViewById(R.id.btn_start_rechanged);
        btn_start_rechanged.setOnClickListener(this);

        // The field named for the recharge record is bound to R.id.rl_clean; onClick switches on
        // ids, not field names.
        rechage_record = (RelativeLayout) findViewById(R.id.rl_clean);
        rechage_record.setOnClickListener(this);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_consume_detail = (RelativeLayout) findViewById(R.id.rl_weichat);

        rl_consume_detail.setOnClickListener(this);
        anye_gold_max_num = (TextView) findViewById(R.id.anye_gold_max_num);
        // When nobody is logged in, the layout's own text stays.
        if (ReaderApplication.user != null){
            anye_gold_max_num.setText(ReaderApplication.user.getRemain());
        }

    }

    private void getData(){
        // No request is made while logged out, so the shown balance stays as it is.
        if (ReaderApplication.user != null){
            BalancePresenter balancePresenter = new BalancePresenter(this);
            balancePresenter.getMyreminder("" + ReaderApplication.user.getUserid());//获取我的余额
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_start_rechanged:
                if (ReaderApplication.user == null){
                    goLogin();
                    // Returns before the intent is built, so the recharge page does not open.
                    return ;
                }
                Intent intent = new Intent();
                // The page address is the shared base URL plus the payment path, sent together
                // with the source extra "pay".
                intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                intent.putExtra("source", "pay");
                intent.setClass(this, AdvActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_clean:
                if (ReaderApplication.user == null){
                    goLogin();
                    return ;
                }
                Intent intents = new Intent();
                intents.setClass(this, RechagedRecordActivity.class);
                startActivity(intents);

                break;

            case R.id.rl_weichat:
                //消费明细
                if (ReaderApplication.user == null){
                    goLogin();
                    return ;
                }
                Intent intent1 = new Intent();
                intent1.setClass(this, ConsumeRecordActivity.class);
                startActivity(intent1);

                break;
        }
    }

    public void goLogin(){
        Intent intents = new Intent();
        intents.setClass(this, LoginActivity.class);
        startActivity(intents);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    @Override
    public void getRemainder(Balance pRemainder) {
        anye_gold_max_num.setText(pRemainder.getRemain());
    }

    /**
     * Errors are ignored and the last shown balance stays on screen.
     */
    @Override
    public void netError(String net) {

    }

    @Override
    public void getFailure(String failure) {

    }
}
