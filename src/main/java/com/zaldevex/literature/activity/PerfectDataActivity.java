package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.presenter.PerfectDataPresenter;
import com.zaldevex.literature.util.ToastUtils;

/**
 * 完善资料: a new user's nickname, sex and age, saved by PerfectDataPresenter.
 */
@SuppressLint("WrongConstant")
public class PerfectDataActivity extends BaseAppActivity implements View.OnClickListener {
    private EditText etNickname, etAge;
    private RadioGroup rgSex;
    private PerfectDataPresenter perfectDataPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_data);
        disPgsLoading();
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etAge = (EditText) findViewById(R.id.et_age);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        perfectDataPresenter = new PerfectDataPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            String nickname = etNickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showSingleToast("昵称不能为空");
                return;
            }
            // 0 man, 1 woman
            String sex = rgSex.getCheckedRadioButtonId() == R.id.rb_woman ? "1" : "0";
            perfectDataPresenter.updateUserXx(nickname, sex, etAge.getText().toString().trim(), null);
        }
    }
}
