/*
 * Binds the two gender images with ButterKnife. A tap on either one saves the choice and then
 * replaces this screen with the reading-preference guide.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.util.SpUtil;

/**
 * 选择性别: keeps the reader's gender ("sex": 0 man, 1 woman, as the login sends it) and goes on
 * to the reading-preference guide.
 */
public class ChoiceGenderActivity extends BaseAppActivity {
    @BindView(R.id.gender_man)
    ImageView genderMan;
    @BindView(R.id.gender_woman)
    ImageView genderWoman;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_gender);
        ButterKnife.bind(this);
        disPgsLoading();
    }

    /**
     * A view other than the two images returns early, so nothing is saved and no navigation
     * happens.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gender_man:
                SpUtil.getInstance().putString("sex", "0");
                break;
            case R.id.gender_woman:
                SpUtil.getInstance().putString("sex", "1");
                break;
            default:
                return;
        }
        startActivity(new Intent(this, LinkReadGuideActivity.class));
        // Finishing after the start keeps this page off the back stack, so back from the guide
        // does not return here.
        finish();
    }
}
