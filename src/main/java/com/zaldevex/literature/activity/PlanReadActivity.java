/*
 * Shows a user's reading plan: a header with avatar, weekly and total read time, progress toward
 * the weekly target and an optional message, above a list of reward rows. onCreate binds views,
 * builds the header and adapter and prepares a hidden dialog, then asks PlanReadPresenter for data
 * only when ReaderApplication.user is set. The presenter answers through the PlanReadView
 * callbacks. A successful load fills the header and list. Tapping a reward row requests a claim; a
 * successful claim shows the dialog and reloads the plan.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.PlanReadAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.PlanReadBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.PlanReadView;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.model.PlanReadPresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TimeUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public class PlanReadActivity extends BaseAppActivity implements PlanReadView, DialogInterface.OnKeyListener, RecyclerItemBtClickListener {

    @BindView(R.id.taskCenter_iv_back)
    ImageView ivBack;
    @BindView(R.id.taskCenter_tv_back)
    TextView tvBack;
    @BindView(R.id.planRead_rv)
    XCRecyclerView planReadRv;
    @BindView(R.id.plan_read_content)
    RelativeLayout planReadContent;
    @BindView(R.id.planRad_ll)
    LinearLayout planReadLl;
    private PlanReadPresenter planReadPresenter;
    private PlanReadAdapter planReadAdapter;
    private CircleImageView userCircleIv;
    private TextView planReadTvTimelength;
    private TextView planReadTvReadtime;
    private TextView planReadTvReadtarget;
    private TextView planReadTvMsg;
    private ProgressBar planReadPb;
    /**
     * Latest plan from getPlanReadSuc, null until the first load succeeds. onTitleClick reads its
     * reward list to map a row to a reward type.
     */
    private PlanReadBean.DataBean bean;
    /**
     * Passed unchanged to every getPlanRead request, including reloads after a claim.
     */
    private String count_source;
    private String[] array = new String[]{
            "missioncenter_readplan_10min",
            "missioncenter_readplan_30min",
            "missioncenter_readplan_90min",
            "missioncenter_readplan_180min",
            "0missioncenter_readplan_360min",
            "missioncenter_readplan_666min",
            "missioncenter_readplan_baoxiang",
    };

    private View inflate;
    private DialogUtils dialogUtils;
    private Button dualogBt;
    private TextView dialogTitle;
    private TextView dialogContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_read);
        ButterKnife.bind(this);
        // getStringExtra returns null when the launching intent has no such extra.
        count_source = getIntent().getStringExtra("count_source");
        // initView and initDialog run before initData because the presenter callbacks write into
        // the header views, adapter and dialog views they create.
        initView();
        initDialog();
        initData();
    }

    private void initData() {
        // A new presenter is built on each call, including the reload from getReadPlanLogSuc.
        planReadPresenter = new PlanReadPresenter(this);
        // With no logged-in user nothing is requested, and this class never makes planReadContent
        // visible.
        if (ReaderApplication.user != null) {
            planReadPresenter.getPlanRead(count_source);
        }
    }

    private void initDialog() {
        dialogUtils = new DialogUtils();
        View view = getLayoutInflater().inflate(R.layout.sign_dialogview, null);
        // The dialog is built once here. getReadPlanLogSuc only refills its content text and shows
        // it.
        dialogUtils.displayDialog(this, view, Gravity.CENTER, true, false);
        // Passes this activity as the dialog's key listener; see onKey.
        dialogUtils.setKeyBack(this);
        dualogBt = (Button) view.findViewById(R.id.sign_in_button);
        dialogTitle = (TextView) view.findViewById(R.id.tv1);
        dialogTitle.setText("恭喜您成功");
        dialogContent = (TextView) view.findViewById(R.id.get_book_coups);
        dualogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only dismisses the dialog. The reload already started when the dialog
                // was shown.
                dialogUtils.dismissDialog();
            }
        });
    }

    private void initView() {

        // Inflated with a null parent, so the header root's layout_ attributes are not applied
        // against a parent.
        inflate = getLayoutInflater().inflate(R.layout.activity_plan_read_head, null);
        userCircleIv = (CircleImageView) inflate.findViewById(R.id.user_circle_iv);

        planReadTvTimelength = (TextView) inflate.findViewById(R.id.planRead_tv_timelength);
        planReadTvReadtime = (TextView) inflate.findViewById(R.id.planRead_tv_readtime);
        planReadTvReadtarget = (TextView) inflate.findViewById(R.id.plan_read_tv_readtarget);
        planReadTvMsg = (TextView) inflate.findViewById(R.id.planRead_tv_msg);
        planReadPb = (ProgressBar) inflate.findViewById(R.id.planRead_pb);
        planReadRv.setLayoutManager(new LinearLayoutManager(this));
        // Adds the header only when the list has none, so it is never added twice.
        if (planReadRv.getHeaderViewsCount() == 0) {
            planReadRv.addHeaderView(inflate);
        }
        planReadAdapter = new PlanReadAdapter(this, this);
        planReadRv.setAdapter(planReadAdapter);
    }

    @SuppressLint("WrongConstant")
    private void setHeaderData(PlanReadBean.DataBean bean) {
        // Skips the avatar load when the logo URL is null, empty or whitespace.
        if (!StringUtils.isBlank(ReaderApplication.user.getLogo())) {
            Picasso.with(getApplicationContext()).load(ReaderApplication.user.getLogo())
                    .placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon)
                    .into(userCircleIv, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // On a failed load, hands the same URL to PicassoUtil.loadErrorReload
                            // for another attempt.
                            PicassoUtil.loadErrorReload(getApplicationContext(),
                                    userCircleIv, ReaderApplication.user.getLogo(), 4);
                        }
                    });
        }
        planReadTvTimelength.setText(TimeUtil.getRemindStr(bean.getWeekreadtime()));
        planReadTvReadtime.setText(TimeUtil.getRemindStr(bean.getReadtime()));
        // readtarget and weekreadtime must be integer strings, or Integer.parseInt throws
        // NumberFormatException. A weekly time above the target fills the bar, since ProgressBar
        // clamps progress to max.
        planReadPb.setMax(Integer.parseInt(bean.getReadtarget()));
        planReadPb.setProgress(Integer.parseInt(bean.getWeekreadtime()));
        ForegroundColorSpan redSPan = new ForegroundColorSpan(getResources().getColor(R.color.common));
        // Example: weekreadtime "45" and readtarget "60" give "45/60". The span from 0 to 2 colors
        // only "45".
        SpannableStringBuilder spaStr = new SpannableStringBuilder(bean.getWeekreadtime() + "/" + bean.getReadtarget());
        spaStr.setSpan(redSPan, 0, bean.getWeekreadtime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        planReadTvReadtarget.setText(spaStr);
        // INVISIBLE rather than GONE keeps the message's space in the header layout.
        if (!TextUtils.isEmpty(bean.getMsg())) {
            planReadTvMsg.setVisibility(View.VISIBLE);
            planReadTvMsg.setText(bean.getMsg());
        } else {
            planReadTvMsg.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.taskCenter_iv_back, R.id.taskCenter_tv_back, R.id.planRad_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                finish();
                break;
            case R.id.planRad_ll:
                Intent intent = new Intent();
                // Opens AdvActivity on the plan explanation page, whose URL is built from
                // UrlConstant.URL.
                intent.putExtra("url", UrlConstant.URL + "/task/readPlanExplain");
                intent.setClass(getApplicationContext(), AdvActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getPlanReadSuc(PlanReadBean.DataBean bean) {
        this.bean = bean;
        // The content container is made visible only after a successful load.
        planReadContent.setVisibility(View.VISIBLE);
        setHeaderData(bean);
        planReadAdapter.boundData(bean);
        // Both outcomes hide the loader. A failure leaves the earlier content unchanged.
        disPgsLoading();
    }

    @Override
    public void getPlanReadFul(String msg) {
        ToastUtils.showSingleToast(msg);
        disPgsLoading();
    }

    @Override
    public void getReadPlanLogSuc(String msg) {
        // An empty reward text skips both the dialog and the reload.
        if (!TextUtils.isEmpty(msg)){
            dialogContent.setText("获得" + msg);
            dialogUtils.showDialog();
            // Reloads the plan so the header totals and reward rows reflect the claim.
            initData();
        }
    }

    @Override
    public void getReadPlanLogFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onTitleClick(View view, int position) {
        // position indexes bean.getRewardlist() directly, so bean must already be loaded before
        // any row can be tapped.
        planReadPresenter.getReadPlanLog(bean.getRewardlist().get(position).getType());
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key except Back. While the dialog is open, only Back
        // reaches the dialog's own handling.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
