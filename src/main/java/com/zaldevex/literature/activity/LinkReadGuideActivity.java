/*
 * Lets a new user pick a reading preference among three options, stored under the "ISWOMAN" key
 * through SpUtil. Each option highlights its own button, resets the other two, and writes "1", "2"
 * or "3". onCreate writes "1" first, so a value is stored even if the user never taps an option.
 * It also hides the cartoon option when the "cartoon_status" setting is "0". The continue button
 * opens LinkViewDialogActivity and closes this screen.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.util.SpUtil;

/**
 * 阅读偏好选择引导界面
 */
public class LinkReadGuideActivity extends BaseAppActivity {

    @BindView(R.id.guide_nan_ib)
    ImageButton guideNanIb;
    @BindView(R.id.guide_nv_ib)
    ImageButton guideNvIb;
    @BindView(R.id.guide_cartoon_ib)
    ImageButton guideCartoonIb;
    @BindView(R.id.guide_nan_RLAll)
    RelativeLayout guide_nan_RLAll;
    @BindView(R.id.guide_nv_RLAll)
    RelativeLayout guide_nv_RLAll;
    @BindView(R.id.guide_cartoon_RLAll)
    RelativeLayout guide_cartoon_RLAll;
    @BindView(R.id.link_read_guide_btn)
    Button linkReadGuideBtn;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_read_guide);
        ButterKnife.bind(this);
        // Hides the progress loader as soon as the screen is built.
        disPgsLoading();
        // Stores the default before any tap, so continuing without a choice still leaves "1".
        SpUtil.getInstance().putString("ISWOMAN", "1");
        // A missing setting defaults to "1", so the cartoon option stays visible.
        String cartoon_status = SpUtil.getInstance().getString("cartoon_status", "1");//1、展示漫画；0、隐藏动漫
        if(cartoon_status.equals("0")){
            guide_cartoon_RLAll.setVisibility(View.GONE);
        }else{
            guide_cartoon_RLAll.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("NewApi")
    @OnClick({R.id.guide_nan_RLAll, R.id.guide_nv_RLAll, R.id.guide_cartoon_RLAll, R.id.link_read_guide_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_nan_RLAll:
                // Only one option is highlighted at a time: the chosen button gets the selected
                // image and the other two are reset.
                guideNanIb.setBackgroundResource(R.mipmap.btn_choose1_sel);
                guideNvIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                guideCartoonIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                SpUtil.getInstance().putString("ISWOMAN", "1");
                break;
            //女生 2
            case R.id.guide_nv_RLAll:
                guideNanIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                guideNvIb.setBackgroundResource(R.mipmap.btn_choose1_sel);
                guideCartoonIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                SpUtil.getInstance().putString("ISWOMAN", "2");
                break;
            //漫画 3
            case R.id.guide_cartoon_RLAll:
                guideNanIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                guideNvIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                guideCartoonIb.setBackgroundResource(R.mipmap.btn_choose1_sel);
                SpUtil.getInstance().putString("ISWOMAN", "3");
                break;
            case R.id.link_read_guide_btn:
                Intent intent = new Intent();
                intent.setClass(this, LinkViewDialogActivity.class);
                startActivity(intent);
                // Closing here keeps the back button from returning to this guide.
                finish();
                break;
        }
    }
}
