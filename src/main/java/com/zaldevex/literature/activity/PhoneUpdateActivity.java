/*
 * Binds a phone number to an account: the user gets an SMS code, then submits phone, code, area
 * code and an optional invitation code through PhoneUpdatePersenter. The account is either
 * newUser, read from the "user" extra, or the logged-in ReaderApplication.user; getUserid picks
 * between them, and the invitation row is shown only with newUser. The back view, the back button
 * and a successful bind all go through finishUpdate, which notifies LoginActivity with newUser and
 * loginType before finishing. The get-code view is disabled while a request or countdown runs, and
 * re-enabled on failure or on the handler's end message.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.dialogView.GuoHaoDialogView;
import com.zaldevex.literature.interfaceView.PhoneUpdateView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.PhoneUpdatePersenter;
import com.zaldevex.literature.util.ScheduleUtil;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 绑定手机: send a code, bind. A new third-party user (extras newuser, user, loginType) may also
 * give an invitation code; once bound, or skipped with back, LoginActivity saves that login
 * ("updateUser").
 */
@SuppressLint("WrongConstant")
public class PhoneUpdateActivity extends BaseAppActivity implements PhoneUpdateView {
    @BindView(R.id.phone_update_rl_back)
    RelativeLayout RlBack;
    @BindView(R.id.phone_update_et_phoneNumber)
    EditText EtPhoneNumber;
    @BindView(R.id.phone_update_tv_auto)
    TextView TvAuto;
    @BindView(R.id.phone_update_et_autoNumber)
    EditText EtAutoNumber;
    @BindView(R.id.email_sign_in_button)
    Button sendButton;
    @BindView(R.id.register_new_invite)
    EditText yaoqingma;
    @BindView(R.id.register_new_yaoqingma)
    TextView yaoqingmaTv;
    @BindView(R.id.quhao)
    TextView quhaoTv;
    @BindView(R.id.yaoqingmaRl)
    RelativeLayout yaoqingmaRl;
    @BindView(R.id.view3)
    View view3;
    private PhoneUpdatePersenter phoneUpdatePersenter;
    /**
     * Drives the countdown by posting messages to handler.
     */
    private ScheduleUtil scheduleUtil = new ScheduleUtil();
    private User newUser;
    private int loginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_update);
        ButterKnife.bind(this);
        disPgsLoading();
        phoneUpdatePersenter = new PhoneUpdatePersenter(this);
        Bundle bundle = getIntent().getExtras();
        // newUser and loginType are read only when a user extra is present; otherwise loginType
        // stays 0.
        if (bundle != null && bundle.getSerializable("user") != null) {
            newUser = (User) bundle.getSerializable("user");
            loginType = bundle.getInt("loginType");
        }
        yaoqingmaRl.setVisibility(newUser != null ? View.VISIBLE : View.GONE);
        // The invitation field starts hidden even when its row shows; the register_new_yaoqingma
        // case toggles it.
        yaoqingma.setVisibility(View.GONE);
    }

    private int getUserid() {
        // Without a user extra, ReaderApplication.user must already be set.
        return newUser != null ? newUser.getUserid() : ReaderApplication.user.getUserid();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_update_rl_back:
                finishUpdate();
                break;
            case R.id.phone_update_tv_auto:
                String phone = EtPhoneNumber.getText().toString().trim();
                // Only the length is checked, and it must be exactly 11 characters.
                if (phone.length() != 11) {
                    ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                    return;
                }
                // Disabled before the request so the code cannot be requested again. It is
                // re-enabled by Error, by sendBindPhoneCodeFul, or by the countdown's end.
                TvAuto.setEnabled(false);
                phoneUpdatePersenter.getVerfiyCode(phone, getUserid());
                break;
            case R.id.email_sign_in_button:
                String phoneNumber = EtPhoneNumber.getText().toString().trim();
                String code = EtAutoNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                    ToastUtils.showSingleToast("请您填写正确信息");
                    return;
                }
                // The area code is taken as quhaoTv shows it, as set by the dialog below.
                phoneUpdatePersenter.getbindUserPhone(phoneNumber, code, quhaoTv.getText().toString().trim(), yaoqingma.getText().toString().trim(), getUserid());
                break;
            case R.id.register_new_yaoqingma:
                yaoqingma.setVisibility(yaoqingma.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.quhao:
                GuoHaoDialogView guoHaoDialogView = new GuoHaoDialogView(this);
                guoHaoDialogView.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String text) {
                        quhaoTv.setText(text);
                    }
                });
                guoHaoDialogView.showDialog();
                break;
        }
    }

    /**
     * A new third-party user is saved and logged in by LoginActivity.
     */
    private void finishUpdate() {
        if (newUser != null) {
            // When called from bindUserPhone, the user sent here already carries isbind "1".
            ObservableManager.newInstance().notify("LoginActivity", "updateUser", newUser, loginType);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Pressing back also goes through finishUpdate, so skipping the bind still hands a new
        // user to LoginActivity.
        finishUpdate();
    }

    @Override
    public void bindUserPhone(String msg) {
        ToastUtils.showSingleToast(msg);
        if (newUser != null) {
            // The flag is set on the same object that finishUpdate passes on.
            newUser.setIsbind("1");
        } else {
            ReaderApplication.user.setIsbind("1");
        }
        finishUpdate();
    }

    @Override
    public void Error(String msg) {
        TvAuto.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void sendBindPhoneCodeSuc(String msg) {
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");
        // Starts the countdown; the button stays disabled until the end message.
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    public void sendBindPhoneCodeFul(String msg) {
        TvAuto.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 shows the seconds left from arg1 and keeps the view disabled; message 2
            // restores the label and enables it.
            if (msg.what == 1) {
                TvAuto.setEnabled(false);
                TvAuto.setText(msg.arg1 + "s");
            } else if (msg.what == 2) {
                TvAuto.setEnabled(true);
                TvAuto.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops queued messages so the handler no longer touches views after
        // destroy.
        scheduleUtil.stopScheduleTime();
        handler.removeCallbacksAndMessages(null);
    }
}
