/*
 * Task centre: fetches the user's task data through TaskCenterPresenter and keeps the parsed
 * TaskCenterBean. One list shows either the daily tasks or the reading-plan rewards, depending on
 * the selected tab. getTaskCenterSuc fills the level and weekly reading progress, then showTasks
 * copies the current tab's rows into showList, which the adapter reads. Row taps return through
 * onTitleClick. A successful claim notifies the account and main screens and reloads. The activity
 * also listens under "TaskCenterActivity" for reload requests until onDestroy.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.TaskCenterAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.TaskCenterBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.TaskCenterView;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.TaskCenterPresenter;
import com.zaldevex.literature.uiview.NoScrollViewPager;
import com.zaldevex.literature.uiview.SaundProgressBar;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.IntentActivityUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 任务中心：等级、本周阅读，日常任务 / 阅读计划奖励，领取奖励。Extra typeName: "0" 日常（默认），"2" 活动（阅读计划）。
 */
public class TaskCenterActivity extends BaseAppActivity implements TaskCenterView, RecyclerItemBtClickListener, Function {

    ImageView taskCenterIvBack;
    ImageView taskCnetrWenHao;
    TextView taskCenterTvTitleName;
    TextView taskCenterTvBack;
    TextView taskCenterTvEveydayLv;
    TextView taskCenterTvDes;
    TextView taskCenterTvTishi;
    TextView taskCenterTvHuati;
    TextView tvLvStart;
    TextView tvLvEnd;
    TextView taskCenterTvGuize;
    TextView tvOver;
    XCRecyclerView taskCenterRv;
    TabLayout tabLayout;
    AppBarLayout appBarLayout;
    RelativeLayout rlBack;
    RelativeLayout reProbar;
    SmartRefreshLayout taskCenterSrl;
    SaundProgressBar proBar;
    NoScrollViewPager viewPager;
    View task_title_view;

    private TaskCenterPresenter presenter;
    private Gson gson = new Gson();
    /**
     * Current tab code: "0" for daily tasks, "2" for the reading plan. onCreate turns any other
     * extra into "0".
     */
    private String typeName;
    /**
     * Last response parsed by getTaskCenterSuc. Until a load succeeds it is null and showTasks
     * shows an empty list.
     */
    private TaskCenterBean taskCenterBean;
    /**
     * The same list object is shared with taskCenterAdapter. It is only cleared and refilled in
     * place, never reassigned, so the adapter always reads the current rows.
     */
    private List<TaskCenterBean.TaskBean> showList = new ArrayList<>();
    private TaskCenterAdapter taskCenterAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        ButterKnife.bind(this);
        ObservableManager.newInstance().registerObserver("TaskCenterActivity", this);
        typeName = getIntent().getStringExtra("typeName");
        // A missing or unknown typeName (null included) becomes "0", so only an explicit "2" opens
        // on the reading-plan tab.
        if (!"2".equals(typeName)) {
            typeName = "0";
        }
        taskCenterTvTitleName.setText("任务中心");
        taskCenterSrl.setEnableRefresh(false);
        // 任务列表直接放在 taskCenterRv 中，不用分页
        viewPager.setVisibility(View.GONE);
        // The second argument selects the tab as it is added, so exactly one tab starts selected.
        // The listener is attached afterwards, so this first selection does not call showTasks;
        // the list fills when the data arrives.
        tabLayout.addTab(tabLayout.newTab().setText("日常任务"), "0".equals(typeName));
        tabLayout.addTab(tabLayout.newTab().setText("阅读计划"), "2".equals(typeName));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is 日常任务 and maps to "0"; position 1 maps to "2". Switching tabs
                // redraws from the cached bean and sends no new request.
                typeName = tab.getPosition() == 0 ? "0" : "2";
                showTasks();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        taskCenterRv.setLayoutManager(new LinearLayoutManager(this));
        taskCenterAdapter = new TaskCenterAdapter(this, showList, this);
        taskCenterRv.setAdapter(taskCenterAdapter);
        presenter = new TaskCenterPresenter(this);
        getData();
    }

    /**
     * Each load shows the progress loading. getTaskCenterSuc, getTaskCenterFul and Error each
     * dismiss it, so every presenter outcome clears it.
     */
    private void getData() {
        // Every entry to this screen is login-gated.
        showPgsLoading();
        presenter.getTaskCenter(ReaderApplication.user.getUserid() + "");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                finish();
                break;
            case R.id.taskCenter_wenhao:
            case R.id.taskCenter_tv_guize:
            case R.id.taskCenter_tv_huati:
                // 任务规则
                Intent intent = new Intent(this, AdvActivity.class);
                intent.putExtra("url", UrlConstant.URL + "/task/taskRule");
                startActivity(intent);
                break;
        }
    }

    /**
     * 日常任务 (tab "0") are claimed here; 阅读计划 rewards (tab "2") are claimed on the plan page.
     * tvOver shows when every row of the tab is claimed.
     */
    private void showTasks() {
        showList.clear();
        if (taskCenterBean != null) {
            List<TaskCenterBean.TaskBean> list = "0".equals(typeName) ? taskCenterBean.getTask()
                    : taskCenterBean.getReadplan().getRewardlist();
            if (list != null) {
                showList.addAll(list);
            }
        }
        // over starts true and is cleared by any row whose status is not "2". An empty tab
        // therefore counts as finished and shows tvOver. For example, statuses "2","2" show it,
        // while "2","1" hide it.
        boolean over = true;
        for (TaskCenterBean.TaskBean taskBean : showList) {
            if (!"2".equals(taskBean.getStatus())) {
                over = false;
            }
        }
        tvOver.setVisibility(over ? View.VISIBLE : View.GONE);
        taskCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTitleClick(View view, int position) {
        // On the daily tab, status "1" claims the reward and "0" sends the user to do the task.
        // Any other status, such as "2", ignores the tap. On the reading-plan tab every tap opens
        // the plan page, whatever the row's status.
        TaskCenterBean.TaskBean taskBean = showList.get(position);
        if (!"0".equals(typeName)) {
            IntentActivityUtil.intentActivity(this, "readplan", "");
        } else if ("1".equals(taskBean.getStatus())) {
            presenter.getcompleteTask(ReaderApplication.user.getUserid() + "", taskBean.getId());
        } else if ("0".equals(taskBean.getStatus())) {
            // 去完成：发现页按 target 跳转（书城、书架、签到、充值、绑定手机…）
            ObservableManager.newInstance().notify("FindNewFragment", "goComplete", taskBean.getTarget());
        }
    }

    @Override
    public void getTaskCenterSuc(String msg) {
        disPgsLoading();
        // The raw JSON string is parsed here rather than in the presenter. The readplan part
        // drives the header; the task lists are picked later by showTasks.
        taskCenterBean = gson.fromJson(msg, TaskCenterBean.class);
        TaskCenterBean.ReadPlanBean readPlan = taskCenterBean.getReadplan();
        // The level shown comes from the cached user, not from this response.
        taskCenterTvEveydayLv.setText("Lv" + ReaderApplication.user.getLevel());
        taskCenterTvDes.setText(readPlan.getMsg());
        tvLvStart.setText(readPlan.getWeekreadtime() + "分钟");
        tvLvEnd.setText(readPlan.getReadtarget() + "分钟");
        // The bar's maximum is the weekly target in minutes and its progress the minutes read this
        // week. For example, target "300" and read "120" fill 120 of 300. Both strings are parsed
        // as integers.
        proBar.setMax(Integer.parseInt(readPlan.getReadtarget()));
        proBar.setProgress(Integer.parseInt(readPlan.getWeekreadtime()));
        taskCenterTvTishi.setText("完成任务即可领取奖励");
        showTasks();
    }

    @Override
    public void getTaskCenterFul(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getcompleteTaskSuc(String message) {
        ToastUtils.showSingleToast(message);
        // 奖励已发放：刷新任务、账户信息和任务红点
        ObservableManager.newInstance().notify("AccountFragment", true);
        ObservableManager.newInstance().notify("MainActivity", "getUserTaskFinFragment");
        // Reloading fetches the claimed row's new status, so the list and the tvOver state are
        // redrawn from the server.
        getData();
    }

    @Override
    public void getcompleteTaskFul(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void Error(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Called by ObservableManager for notifications addressed to "TaskCenterActivity". Only a
     * first element equal to "ok" reloads; any other value is ignored. The method always returns
     * null.
     */
    @Override
    public Object function(Object[] data) {
        // AdvActivity tells "ok" after a recharge: the tasks may have changed.
        if ("ok".equals(data[0])) {
            getData();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops later notifications from calling function on a finished screen.
        ObservableManager.newInstance().removeObserver("TaskCenterActivity");
        super.onDestroy();
    }
}
