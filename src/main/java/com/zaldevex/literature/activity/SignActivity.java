/*
 * Sign-in calendar for one month. On open it asks SignPresenter for the user's sign info, and
 * getSignDetail fills the month title, the signed-day count, the sign button text and the
 * SignCalendars view. Tapping the sign button opens DialogSignView. When that dialog reports a
 * sign, the cached user is marked signed and the data is requested again, so the calendar redraws
 * from the server's answer. Failures and network errors end in a toast.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.SignInfoBean;
import com.zaldevex.literature.dialogView.DialogSignView;
import com.zaldevex.literature.interfaceView.ISignDetailView;
import com.zaldevex.literature.presenter.SignPresenter;
import com.zaldevex.literature.uiview.SignCalendars;
import com.zaldevex.literature.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 签到日历：本月已签到的日子，今天可签到
 */
public class SignActivity extends BaseAppActivity implements View.OnClickListener, ISignDetailView {

    private RelativeLayout rl_back;
    private TextView tv_sign_month;
    private TextView tv_sign_count;
    private TextView tv_sign;
    private SignCalendars signCalendars;
    private SignPresenter signPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_sign_month = (TextView) findViewById(R.id.tv_sign_month);
        tv_sign_count = (TextView) findViewById(R.id.tv_sign_count);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_sign.setOnClickListener(this);
        signCalendars = (SignCalendars) findViewById(R.id.sign_calendar);
        signPresenter = new SignPresenter(this);
        getData();
    }

    private void getData() {
        // BookShelfFragment opens this only for a logged-in user.
        signPresenter.getSignInfo(ReaderApplication.user.getUserid() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sign:
                new DialogSignView(this).setDialogSignListener(new DialogSignView.DialogSignListener() {
                    @Override
                    public void dialogSign() {
                        // Updates the cached user before the refetch, so it already agrees with
                        // the sign while the fresh data is on its way.
                        ReaderApplication.user.setIs_sign("1");
                        getData();
                    }
                });
                break;
        }
    }

    @Override
    public void getSignDetail(SignInfoBean data) {
        try {
            // Month and day come as separate fields and are joined into one date. For example,
            // month "yyyy-MM" plus today "7" parses as the seventh of that month. A value that
            // does not fit the pattern lands in the ParseException branch and only shows 数据错误;
            // nothing on screen is changed.
            Date today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .parse(data.getData().getMonth() + "-" + data.getData().getToday());
            // Copying into a set means a day listed twice is counted once in the 本月已签到 total and
            // marked once on the calendar.
            Set<Integer> signedDays = new HashSet<>(data.getData().getDays());
            tv_sign_month.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(today));
            tv_sign_count.setText("本月已签到" + signedDays.size() + "天");
            // Only the exact string "1" counts as signed today. Any other value, null included,
            // leaves the button reading 签到.
            tv_sign.setText("1".equals(data.getData().getIs_sign()) ? "今日已签到" : "签到");
            signCalendars.setSignData(today, signedDays);
        } catch (ParseException e) {
            ToastUtils.showSingleToast("数据错误");
        }
    }

    @Override
    public void getSignFailure(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
    }
}
