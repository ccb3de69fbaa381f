/*
 * Lets the reader choose how pages turn, among three modes stored as 0, 1 and 2 under the
 * "read_turn_way" preference. initview binds the rows and marks the stored mode (1 when nothing is
 * stored) by hiding all check images and then showing one. onClick repeats that pattern for a
 * tapped row and saves its number at once. Holding the ceshi text opens a DialogCeshiView.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.dialogView.DialogCeshiView;
import com.zaldevex.literature.util.LongClickUtils;
import com.zaldevex.literature.util.SpUtil;

/**
 * 翻页方式
 * 仿真,平移,覆盖
 */

@SuppressLint("WrongConstant")
public class ReadTuanWay extends BaseAppActivity implements View.OnClickListener {

    /**
     * Taps on the three mode rows and on the back row all go to this activity's onClick.
     */
    private RelativeLayout rl_fangzhen, rl_left_right_slip, rl_left_right_cover, rl_back;
    private ImageView iv_fangzhen, iv_left_right_slip, iv_left_right_cover;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        setContentView(R.layout.activity_read_tuan_way);
        initview();
    }

    private void initview() {
        rl_fangzhen = (RelativeLayout) findViewById(R.id.rl_fangzhen);
        rl_left_right_slip = (RelativeLayout) findViewById(R.id.rl_left_right_slip);
        rl_left_right_cover = (RelativeLayout) findViewById(R.id.rl_left_right_cover);
        rl_fangzhen.setOnClickListener(this);
        rl_left_right_slip.setOnClickListener(this);
        rl_left_right_cover.setOnClickListener(this);
        iv_fangzhen = (ImageView) findViewById(R.id.iv_fangzhen);
        iv_left_right_slip = (ImageView) findViewById(R.id.iv_left_right_slip);
        iv_left_right_cover = (ImageView) findViewById(R.id.iv_left_right_cover);

        TextView ceshi = (TextView) findViewById(R.id.ceshi);
        // LongClickUtils receives a new Handler and 5 * 1000 = 5000 as the hold time; when it
        // fires, the DialogCeshiView is shown.
        LongClickUtils.setLongClick(new Handler(), ceshi, 5 * 1000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogCeshiView dialogCeshiView = new DialogCeshiView(ReadTuanWay.this);
                dialogCeshiView.showDialog();
                // Returns false, which the OnLongClickListener contract reads as the long click
                // not being consumed.
                return false;
            }
        });

        // 获取翻页方式
        int type = SpUtil.getInstance().getInt("read_turn_way", 1);
        //  设置所有图片为不可见
        initImageView();
        // 初始化设置
        switch (type) {
            // 仿真翻页
            case 0:
                // A stored value other than 0, 1 or 2 matches no case, so every check image stays
                // hidden after initImageView.
                iv_fangzhen.setVisibility(View.VISIBLE);
                break;
            // 左右滑动
            case 1:
                iv_left_right_slip.setVisibility(View.VISIBLE);
                break;
            // 左右覆盖
            case 2:
                iv_left_right_cover.setVisibility(View.VISIBLE);
                break;
        }

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
    }

    /**
     * 设置图片为不可见
     */
    private void initImageView() {
        // Hides all three check marks, so that at most one shows once the caller makes its choice
        // visible.
        iv_fangzhen.setVisibility(View.GONE);
        iv_left_right_slip.setVisibility(View.GONE);
        iv_left_right_cover.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // 仿真
            case R.id.rl_fangzhen:
                // The preference is written on each tap, so the choice persists with no separate
                // save step; the stored number matches the case used in initview.
                initImageView();
                iv_fangzhen.setVisibility(View.VISIBLE);
                SpUtil.getInstance().putInt("read_turn_way", 0);
                break;
            // 左右滑动
            case R.id.rl_left_right_slip:
                initImageView();
                iv_left_right_slip.setVisibility(View.VISIBLE);
                SpUtil.getInstance().putInt("read_turn_way", 1);
                break;
            // 左右覆盖
            case R.id.rl_left_right_cover:
                initImageView();
                iv_left_right_cover.setVisibility(View.VISIBLE);
                SpUtil.getInstance().putInt("read_turn_way", 2);
                break;
        }
    }
}
