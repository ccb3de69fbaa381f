/*
 * Lets the user submit an invitation code. The confirm button trims the input, refuses an empty
 * code, and passes the user id and the code to a new InvitationPresenter. Success shows the server
 * message and closes the screen. A refusal or a network error only shows the message, so the code
 * stays in the field to be corrected and sent again.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.interfaceView.InvitationView;
import com.zaldevex.literature.presenter.InvitationPresenter;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 填写邀请码
 */
public class InvitationTianXieActivity extends BaseAppActivity implements View.OnClickListener, InvitationView {

    private RelativeLayout rl_back;
    private EditText et_invite_code;
    private Button email_sign_in_button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_tianxie);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);
        email_sign_in_button = (Button) findViewById(R.id.email_sign_in_button);
        email_sign_in_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.email_sign_in_button:
                // Trimming makes input of only spaces count as empty, so it is refused before any
                // request is made.
                String code = et_invite_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showSingleToast("请输入邀请码");
                    return;
                }
                // AccountNewsFragment opens this only for a logged-in user.
                new InvitationPresenter(this).addInvitationCode(ReaderApplication.user.getUserid() + "", code);
                break;
        }
    }

    @Override
    public void addInvitationSuc(String msg) {
        ToastUtils.showSingleToast(msg);
        finish();
    }

    @Override
    public void addInvitationFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        // Network errors only toast, and the button stays active for another try.
        ToastUtils.showSingleToast(msg);
    }
}
