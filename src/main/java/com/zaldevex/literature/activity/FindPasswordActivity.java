/*
 * Runs password recovery in two server round trips. The get-code tap asks the presenter to send an
 * SMS code, and the confirm tap sends the phone, the code and the MD5 of the new password. The
 * presenter answers through the IFindPasswordView callbacks, which close the loading dialog and,
 * on failure, re-enable the get-code button. After a code is sent, scheduleTime is given the
 * handler, whose messages 1 and 2 drive the countdown label. onDestroy stops the timer and clears
 * the handler.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.interfaceView.IFindPasswordView;
import com.zaldevex.literature.presenter.FindPasswordPresenter;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.ScheduleUtil;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 找回密码: an SMS code to the phone, then a new password. Started with "403" (forced re-login)
 * it goes on to the login screen afterwards.
 */
@SuppressLint("WrongConstant")
public class FindPasswordActivity extends BaseAppActivity implements IFindPasswordView, View.OnClickListener {
    private EditText etPhone, etCode, etPassword;
    private TextView tvGetCode;
    private FindPasswordPresenter findPasswordPresenter;
    /**
     * One timer per screen, started only by sendVerifySuccess and stopped in onDestroy.
     */
    private ScheduleUtil scheduleUtil = new ScheduleUtil();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        disPgsLoading();
        etPhone = (EditText) findViewById(R.id.find_et_phone);
        etCode = (EditText) findViewById(R.id.find_et_code);
        etPassword = (EditText) findViewById(R.id.find_et_password);
        tvGetCode = (TextView) findViewById(R.id.find_tv_getcode);
        Button btnSure = (Button) findViewById(R.id.find_btn_sure);
        tvGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        findViewById(R.id.back_ivm).setOnClickListener(this);
        findPasswordPresenter = new FindPasswordPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back, because both the get-code branch and the confirm
        // branch need it.
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.back_ivm:
                finish();
                break;
            case R.id.find_tv_getcode:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showSingleToast("手机号不能为空");
                    return;
                }
                // Disabled before the request so repeated taps cannot ask for several codes;
                // netError and setFailure turn it back on.
                tvGetCode.setEnabled(false);
                findPasswordPresenter.sendVerify(phone);
                break;
            case R.id.find_btn_sure:
                String code = etCode.getText().toString().trim();
                // The password is not trimmed, unlike the phone and the code, so spaces count
                // toward the minimum length.
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    ToastUtils.showSingleToast("请填写手机号和验证码");
                    return;
                }
                // Checked on the raw text: "abc12" (5 characters) is refused and "abc 12" (6
                // characters) passes.
                if (password.length() < 6) {
                    ToastUtils.showSingleToast("密码不能少于6位");
                    return;
                }
                showCustomLoading();
                // Only the MD5 digest is sent. The loading dialog shown above is closed by
                // setSuccess, setFailure or netError.
                findPasswordPresenter.setPassword(phone, code, MD5.md5(password));
                break;
        }
    }

    @Override
    public void netError(String msg) {
        disCustomLoading();
        // One failure path serves both requests, so the get-code button comes back whichever call
        // failed.
        tvGetCode.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void sendVerifySuccess(String msg) {
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");
        // The countdown starts only after the send succeeds; until then the button stays disabled
        // from the tap.
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    public void setSuccess(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
        // Only a launch whose "403" extra equals "403" goes on to login and passes the same extra
        // along; any other launch just closes.
        if ("403".equals(getIntent().getStringExtra("403"))) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("403", "403");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void setFailure(String msg) {
        disCustomLoading();
        tvGetCode.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is a tick that carries the seconds left in arg1, so arg1 = 42 shows "42s";
            // what 2 ends the countdown and restores the label.
            if (msg.what == 1) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText(msg.arg1 + "s");
            } else if (msg.what == 2) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and then dropping queued messages keeps late ticks from touching the
        // views of a destroyed activity.
        scheduleUtil.stopScheduleTime();
        handler.removeCallbacksAndMessages(null);
    }
}
