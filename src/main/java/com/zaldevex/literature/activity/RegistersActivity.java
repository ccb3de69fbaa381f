/*
 * Registers an account from a phone number, SMS code, password, area code and optional invitation
 * code through RegisterPresenter. The phone number and password are kept in fields at submit,
 * because userSuccess stores them as the account's login way once the server answers. On success
 * it replaces the locally stored user and login way, sets ReaderApplication.user, notifies the
 * bookshelf and account screens, closes LoginActivity and opens PerfectDataActivity. The get-code
 * view is disabled while a request or countdown runs.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.dialogView.GuoHaoDialogView;
import com.zaldevex.literature.interfaceView.IRegisterVerifyCodeView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.AsyncReadInfoPresenter;
import com.zaldevex.literature.presenter.RegisterPresenter;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.ScheduleUtil;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 注册: phone, SMS code and password (invitation code optional). A registered user is logged in
 * as by account login and goes on to fill in the profile (PerfectDataActivity).
 */
@SuppressLint("WrongConstant")
public class RegistersActivity extends BaseAppActivity implements IRegisterVerifyCodeView {
    @BindView(R.id.register_new_back)
    ImageView registerNewBack;
    @BindView(R.id.register_new_et_phoneNumber)
    EditText EtPhoneNumber;
    @BindView(R.id.yanzhengma)
    TextView yanzhengma;
    @BindView(R.id.register_new_et_autoNumber)
    EditText registerNewEtAutoNumber;
    @BindView(R.id.register_new_tv_auto)
    TextView registerNewTvAuto;
    @BindView(R.id.register_new_et_pwd)
    EditText EtPwd;
    @BindView(R.id.register_new_openPwd)
    ImageView openPwd;
    @BindView(R.id.register_new_invite)
    EditText registerNewInvite;
    @BindView(R.id.register_new_yaoqingma)
    TextView registerNewYaoqingma;
    @BindView(R.id.email_sign_in_button)
    TextView emailSignInButton;
    @BindView(R.id.register_new_rl)
    RelativeLayout registerNewRl;
    @BindView(R.id.quhao)
    TextView quHao;
    private RegisterPresenter registerPresenter;
    private ScheduleUtil scheduleUtil = new ScheduleUtil();
    private boolean isPasswordShow = false;
    /**
     * Set at submit and read again in userSuccess.
     */
    private String phoneTxt;
    private String passwordTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registers);
        ButterKnife.bind(this);
        disPgsLoading();
        registerPresenter = new RegisterPresenter(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_new_back:
                finish();
                break;
            case R.id.register_new_tv_auto://获取验证码
                String phone = EtPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showSingleToast("手机号不能为空");
                    return;
                }
                // Stays disabled until verfiyCodeFul or the handler's end message; only emptiness
                // of the phone is checked, and the area code goes with the request.
                registerNewTvAuto.setEnabled(false);
                registerPresenter.getVerfiyCode(phone, quHao.getText().toString().trim());
                break;
            case R.id.register_new_openPwd:
                // Each tap flips between plain and masked text, and the eye icon follows the same
                // flag.
                isPasswordShow = !isPasswordShow;
                EtPwd.setTransformationMethod(isPasswordShow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                openPwd.setImageResource(isPasswordShow ? R.mipmap.register_look_password : R.mipmap.register_password_look_icon);
                break;
            case R.id.register_new_yaoqingma://邀请码
            // Both the label and its surrounding row toggle the invitation field.
            case R.id.register_new_rl:
                registerNewInvite.setVisibility(registerNewInvite.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.quhao:
                GuoHaoDialogView guoHaoDialogView = new GuoHaoDialogView(this);
                guoHaoDialogView.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String text) {
                        quHao.setText(text);
                    }
                });
                guoHaoDialogView.showDialog();
                break;
            case R.id.email_sign_in_button://注册
                phoneTxt = EtPhoneNumber.getText().toString().trim();
                // The password is not trimmed, so spaces count toward the minimum: "12345 " has
                // length 6 and passes.
                passwordTxt = EtPwd.getText().toString();
                String code = registerNewEtAutoNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneTxt) || TextUtils.isEmpty(code)) {
                    ToastUtils.showSingleToast("请填写手机号和验证码");
                    return;
                }
                if (passwordTxt.length() < 6) {
                    ToastUtils.showSingleToast("密码不能少于6位");
                    return;
                }
                showCustomLoading();
                // The password is sent as its MD5 hash. The "readmin" preference defaults to "0"
                // when absent and is removed after a successful registration.
                registerPresenter.register(phoneTxt, code, MD5.md5(passwordTxt), registerNewInvite.getText().toString().trim(),
                        quHao.getText().toString().trim(), SpUtil.getInstance().getString("readmin", "0"));
                break;
        }
    }

    @Override
    public void verfiyCodeSuc(String msg) {
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    public void verfiyCodeFul(String msg) {
        registerNewTvAuto.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Stores the new user and its account login way, as LoginAccountActivity does.
     */
    @Override
    public void userSuccess(User user, int loginOrRegist) {
        disCustomLoading();
        // Checked before ReaderApplication.user is assigned below, so the reader-info sync runs
        // only when nobody was logged in before.
        if (ReaderApplication.user == null) {
            new AsyncReadInfoPresenter(this).asncReaderInfo(user.getUserid());
        }
        LoginWay loginWay = new LoginWay();
        loginWay.setUsername(phoneTxt);
        // Stored hashed, the same value that was sent at registration.
        loginWay.setPassword(MD5.md5(passwordTxt));
        loginWay.setLoginWay(loginOrRegist);
        // Deleting everything before inserting leaves exactly one user row and one login-way row.
        DaoDbHelper.getInstance().getSession().getUserDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getLoginWayDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getUserDao().insertOrReplace(user);
        DaoDbHelper.getInstance().getSession().getLoginWayDao().insertOrReplace(loginWay);
        SpUtil.getInstance().remove("readmin");
        SpUtil.getInstance().remove("OneShouchang");
        ReaderApplication.user = user;
        ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", user.getUserid());
        ObservableManager.newInstance().notify("AccountFragment", true);
        // LoginActivity is closed so that leaving the profile screen does not go back to it.
        ReaderApplication.colseActivity(LoginActivity.class);
        startActivity(new Intent(this, PerfectDataActivity.class));
        finish();
    }

    @Override
    public void userFail(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 shows the seconds left from arg1; message 2 re-enables the view with its
            // original label.
            if (msg.what == 1) {
                registerNewTvAuto.setEnabled(false);
                registerNewTvAuto.setText(msg.arg1 + "s");
            } else if (msg.what == 2) {
                registerNewTvAuto.setEnabled(true);
                registerNewTvAuto.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops queued messages so no view updates arrive after destroy.
        scheduleUtil.stopScheduleTime();
        handler.removeCallbacksAndMessages(null);
    }
}
