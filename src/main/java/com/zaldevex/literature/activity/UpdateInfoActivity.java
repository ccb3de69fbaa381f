/*
 * Profile editor. onCreate asks UpdateUserPresenter for the user's data, and getUserDataSuc fills
 * the nickname, age, sex choice and avatar. Save checks the nickname, shows the custom loading,
 * then sends nickname, sex and age for the cached user id. On success the cached nickname is
 * updated, the account tab is notified with true and the screen closes. Every failure shows a
 * toast; update and network failures also dismiss the loading.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.PhoneUserBean;
import com.zaldevex.literature.bean.UpdateUserBean;
import com.zaldevex.literature.interfaceView.IUpdateUserView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.UpdateUserPresenter;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 个人资料: shows the profile from the server and saves nickname, sex and age; the account tab
 * is told to refresh.
 */
@SuppressLint("WrongConstant")
public class UpdateInfoActivity extends BaseAppActivity implements IUpdateUserView, View.OnClickListener {
    private EditText etNickname, etAge;
    private RadioGroup rgSex;
    private ImageView ivAvatar;
    private UpdateUserPresenter updateUserPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        disPgsLoading();
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etAge = (EditText) findViewById(R.id.et_age);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        ivAvatar = (ImageView) findViewById(R.id.user_iv);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.back_ivm).setOnClickListener(this);
        updateUserPresenter = new UpdateUserPresenter(this);
        updateUserPresenter.getUserData(ReaderApplication.user.getUserid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ivm:
                finish();
                break;
            case R.id.btn_save:
                // Trimmed before the check, so a nickname made only of spaces is rejected and
                // never sent.
                String nickname = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showSingleToast("昵称不能为空");
                    return;
                }
                showCustomLoading();
                // Sends "1" when rb_woman is checked and "0" otherwise, including when no button
                // is checked (id -1).
                String sex = rgSex.getCheckedRadioButtonId() == R.id.rb_woman ? "1" : "0";
                // Age goes as typed after trimming and may be empty; it is not checked here.
                updateUserPresenter.updateUser(ReaderApplication.user.getUserid(), nickname, sex, etAge.getText().toString().trim());
                break;
        }
    }

    @Override
    public void getUserDataSuc(PhoneUserBean.DataBean data) {
        etNickname.setText(data.getNickname());
        etAge.setText(data.getAge());
        // Uses the same encoding as save: only "1" checks rb_woman, and every other value, null
        // included, checks rb_man.
        rgSex.check("1".equals(data.getSex()) ? R.id.rb_woman : R.id.rb_man);
        PicassoUtil.setPiscassoLoadImage(this, data.getLogo(), R.mipmap.icon_default_avatar, ivAvatar);
    }

    @Override
    public void updateUserSuccess(UpdateUserBean data, String msg) {
        disCustomLoading();
        // Only the nickname is copied into the cached user; sex and age are not cached here.
        ReaderApplication.user.setUsername(data.getNickname());
        ObservableManager.newInstance().notify("AccountFragment", true);
        ToastUtils.showSingleToast(msg);
        finish();
    }

    @Override
    public void getUserDataFul(String msg) {
        // The first fetch shows no custom loading, so this failure has nothing to dismiss.
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void updateUserFailure(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String message) {
        disCustomLoading();
        ToastUtils.showSingleToast(message);
    }
}
