/*
 * Drives a discovery screen: a pull-to-refresh scroll page with shortcut and ranking buttons, a
 * pager of featured book comments and a non-scrolling list of reading-plan tasks. onAttach stores
 * the context, then onCreateView inflates one of two layouts, binds the views, builds the
 * presenter, shows a progress indicator and calls initData, which asks the presenter for comments
 * and tasks. The presenter answers through the FindNewView callbacks, which fill the pager or the
 * task adapter, hide the loading indicators and end the refresh. The task adapter gets this
 * fragment as its click listener, so task taps reach onTitleClick. Messages delivered through
 * ObservableManager arrive at function, which switches main tabs or opens other activities.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.BookCommentSquareActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PhoneUpdateActivity;
import com.zaldevex.literature.activity.Ranking2Activity;
import com.zaldevex.literature.activity.SearchActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.adapter.FindNewAdapter;
import com.zaldevex.literature.adapter.ViewPagerAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.FindNewCommentBean;
import com.zaldevex.literature.bean.FindNewTaskBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.dialogView.DialogSignView;
import com.zaldevex.literature.interfaceView.FindNewView;
import com.zaldevex.literature.listeners.RecyclerItemFindNewTaskClickListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.FindNewPresenter;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

@SuppressLint("WrongConstant")
public class FindNewFragment extends Fragment implements FindNewView, Function, RecyclerItemFindNewTaskClickListener {
    @BindView(R.id.dianji)
    ImageView dianji;
    @BindView(R.id.changxiao)
    ImageView changxiao;
    @BindView(R.id.yuepiao)
    ImageView yuepiao;
    @BindView(R.id.gengxin)
    ImageView gengxin;
    @BindView(R.id.jx_more)
    TextView jxMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rw_more)
    TextView rwMore;
    @BindView(R.id.bd_more)
    TextView bdMore;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sousuoTitle)
    ImageView sousuoTitle;
    @BindView(R.id.sousuo)
    ImageView sousuo;
    @BindView(R.id.titleBar_Rl)
    RelativeLayout titleBarRl;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.loadingFul)
    LinearLayout loadingFul;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    /**
     * Set in onAttach, which runs before onCreateView, so view setup can use it; nearly every
     * handler casts it to BaseAppActivity, so the host activity has to be one.
     */
    private Context mContext;
    private ViewPagerAdapter viewPagerAdapter;
    private FindNewPresenter findNewPresenter;
    /**
     * Starts as an empty DataBean so the adapter built in initView has data before the first task
     * response arrives; getTaskListSuc replaces it with each new response.
     */
    private FindNewTaskBean.DataBean findNewTaskBean = new FindNewTaskBean.DataBean();
    @BindView(R.id.adapter_carfullt_classfiditem_tv)
    TextView adapterCarfulltClassfiditemTv;
    @BindView(R.id.adapter_carfullt_classfiditem_tv1)
    TextView adapterCarfulltClassfiditemTv1;
    @BindView(R.id.adapter_carfullt_classfiditem_tv2)
    TextView adapterCarfulltClassfiditemTv2;
    @BindView(R.id.adapter_carfullt_classfiditem_tv3)
    TextView adapterCarfulltClassfiditemTv3;
    @BindView(R.id.adapter_carfullt_classfiditem_tv4)
    TextView adapterCarfulltClassfiditemTv4;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    private FindNewAdapter findNewAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The same getPackageNames check also decides the title bar fading and the monthly-ticket
        // ranking label, so the two layouts must keep the same view ids for the bindings to
        // resolve.
        if (PackageNameUtils.getPackageNames(mContext)) {
            view = inflater.inflate(R.layout.fragment_find_new_anye, null);
        } else {
            view = inflater.inflate(R.layout.fragment_find_new, null);
        }
        // Binding has to happen before initView and initData, which read the bound views right
        // away.
        unbinder = ButterKnife.bind(this, view);

        // The presenter reports back through the FindNewView methods of this fragment, so it is
        // created before initData sends any request.
        findNewPresenter = new FindNewPresenter(this);
        ((BaseAppActivity) mContext).showPgsLoading();

        initTitleStyle();
        initView();
        initData();
        // Registers this fragment under the key "FindNewFragment" so messages sent there reach
        // function(); onDestroy removes it with the same key.
        ObservableManager.newInstance().registerObserver("FindNewFragment", this);

        return view;
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // With no network the content is swapped for the loadingFul panel, whose tv_loading view
        // calls initData again when tapped.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            scrollView.setVisibility(View.GONE);
            loadingFul.setVisibility(View.VISIBLE);
            if(mContext!=null){
                ((BaseAppActivity) mContext).disPgsLoading();
            }
            // Ends a pull-to-refresh gesture that led here, since no presenter callback will come
            // to end it.
            refreshLayout.finishRefresh();
            return;
        } else {
            scrollView.setVisibility(View.VISIBLE);
            loadingFul.setVisibility(View.GONE);
        }
        // Both requests are sent together; comments end the page progress indicator and the task
        // list ends the refresh, each through its own callback.
        findNewPresenter.getSelectComment();
        findNewPresenter.getTaskList();
    }

    // 刷新任务列表
    public void initTaskData() {
        // Public so other code can refresh only the tasks; the check covers calls made before
        // onCreateView has built the presenter.
        if (findNewPresenter != null) {
            findNewPresenter.getTaskList();
        }
    }

    private void initView() {
        /**
         * 下拉控件设置
         */
        refreshLayout.setEnableLoadMore(false);
        // A pull-down reruns the whole initData, including the network check, and the spinner
        // stays until a callback or the offline branch finishes it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        // In this layout the title bar starts fully transparent and the scroll listener fades it
        // in; the other layout leaves its bar as inflated.
        if (!PackageNameUtils.getPackageNames(mContext)) {
            titleBarRl.setAlpha(0f);
            titleBarRl.setBackgroundColor(0);
        }

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            //监听顶部背景
            private int lastScrollY = 0;
            // Scroll distance, in pixels, over which the title bar goes from transparent to
            // opaque.
            private int thresholdY = DensityUtil.dp2px(120);
            // Keeps the RGB bits of white and clears the alpha byte, so an alpha can be ORed in
            // above them.
            private int color = ContextCompat.getColor(mContext, R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                if (!PackageNameUtils.getPackageNames(mContext)) {
                    titleBarRl.setVisibility(View.VISIBLE);
                    // While the previous position is below the threshold the bar is repainted;
                    // once it has reached the threshold the bar is left opaque and updates stop
                    // until a position below it has been recorded.
                    if (lastScrollY < thresholdY) {
                        y = Math.min(thresholdY, y);
                        int newY = y > thresholdY ? thresholdY : y;
                        // Alpha scales linearly with the clamped offset; with a threshold of 360
                        // px and y = 180, newAlpha is 255 * 180 / 360 = 127 and the percentage is
                        // 0.5.
                        int newAlpha = 255 * newY / thresholdY;
                        float newAlphaPercent = newY * 1.0f / thresholdY;
                        titleBarRl.setAlpha(newAlphaPercent);
                        // Shifting the alpha into the top byte gives an ARGB colour; for alpha 127
                        // this is 0x7F000000 | 0x00FFFFFF, a half-transparent white.
                        titleBarRl.setBackgroundColor(newAlpha << 24 | color);
                    }
                    lastScrollY = y;
                }
            }

        });
        //设置阅读计划
        findNewAdapter = new FindNewAdapter(mContext, findNewTaskBean, this);
        // A fixed vertical manager that refuses to scroll, so the task list is laid out in full
        // and scrolled only by the surrounding NestedScrollView.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FindNewFragment.this.mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(findNewAdapter);
    }

    @OnClick({R.id.adapter_carfullt_classfiditem_tv1, R.id.adapter_carfullt_classfiditem_tv2,
            R.id.adapter_carfullt_classfiditem_tv3, R.id.adapter_carfullt_classfiditem_tv4, R.id.sousuo, R.id.sousuoTitle
            , R.id.tv_loading, R.id.dianji, R.id.changxiao, R.id.yuepiao, R.id.gengxin, R.id.rw_more, R.id.jx_more, R.id.bd_more})
    public void onClick(View view) {
        // Most branches log an event key through addAcctorList before opening a screen; rw_more
        // and the search views log nothing.
        switch (view.getId()) {
            case R.id.sousuo://搜索
            case R.id.sousuoTitle://搜索
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.adapter_carfullt_classfiditem_tv1://榜单
                ((BaseAppActivity) mContext).addAcctorList("discover_top_ranklist");
                mContext.startActivity(new Intent(mContext, Ranking2Activity.class));
                break;
            case R.id.adapter_carfullt_classfiditem_tv2://超级会员
                ((BaseAppActivity) mContext).addAcctorList("discover_top_package");
                Intent in = new Intent();
                in.putExtra("url", UrlConstant.SUPERVIP);
                in.setClass(mContext, AdvActivity.class);
                mContext.startActivity(in);
                break;
            case R.id.adapter_carfullt_classfiditem_tv3: //任务中心
                ((BaseAppActivity) mContext).addAcctorList("discover_top_missioncenter");
                // The task center opens only for a logged-in user; otherwise the login flow starts
                // instead.
                if (ReaderApplication.user == null) {
                    ((BaseAppActivity) mContext).goLoginAll();
                } else {
                    mContext.startActivity(new Intent(mContext, TaskCenterActivity.class));
                }

                break;
            case R.id.adapter_carfullt_classfiditem_tv4://书评广场
                ((BaseAppActivity) mContext).addAcctorList("discover_top_bookcommentcenter");
                mContext.startActivity(new Intent(mContext, BookCommentSquareActivity.class));
                break;
            // The four ranking buttons all open Ranking2Activity and differ only in the typeItem
            // extra that picks the starting list.
            case R.id.dianji://点击排行
                Intent intent0 = new Intent(mContext, Ranking2Activity.class);
                intent0.putExtra("typeItem", "点击榜");
                ((BaseAppActivity) mContext).addAcctorList("discover_ranklist_clickrank");
                startActivity(intent0);
                break;
            case R.id.changxiao://畅销排行
                Intent intent1 = new Intent(mContext, Ranking2Activity.class);
                intent1.putExtra("typeItem", "畅销榜");
                ((BaseAppActivity) mContext).addAcctorList("discover_ranklist_salerank");
                startActivity(intent1);
                break;
            case R.id.yuepiao://月票排行\星钻排行
                Intent intent2 = new Intent(mContext, Ranking2Activity.class);
                // The label follows the same getPackageNames check that chose the layout.
                if (PackageNameUtils.getPackageNames(mContext)) {
                    intent2.putExtra("typeItem", "星钻榜");
                } else {
                    intent2.putExtra("typeItem", "月票榜");
                }
                ((BaseAppActivity) mContext).addAcctorList("discover_ranklist_ticketrank");
                startActivity(intent2);
                break;
            case R.id.gengxin://更新排行
                Intent intent3 = new Intent(mContext, Ranking2Activity.class);
                intent3.putExtra("typeItem", "更新榜");
                ((BaseAppActivity) mContext).addAcctorList("discover_ranklist_updaterank");
                startActivity(intent3);
                break;
            // Retry from the offline panel; it runs the same network check again.
            case R.id.tv_loading://刷新
                initData();
                break;
            case R.id.rw_more://进入任务中心
                if (ReaderApplication.user != null) {
                    mContext.startActivity(new Intent(mContext, TaskCenterActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }

                break;
            case R.id.jx_more://精选书评
                ((BaseAppActivity) mContext).addAcctorList("discover_bookcomment_more");
                startActivity(new Intent(mContext, BookCommentSquareActivity.class));
                break;
            case R.id.bd_more://榜单
                ((BaseAppActivity) mContext).addAcctorList("discover_bookcomment_clickbookface");
                mContext.startActivity(new Intent(mContext, Ranking2Activity.class));
                break;
        }
    }

    /**
     * 阅读计划领奖
     */
    @Override
    public void onTitleClick(String type, String id) {
        // Login is required before any reward or task completion; the custom loading shown here is
        // dismissed by the task-list or completion-failure callbacks.
        if (ReaderApplication.user == null) {
            ((BaseAppActivity) mContext).goLoginAll();
        } else {
            ((BaseAppActivity) mContext).showCustomLoading();
            // Only the type "reward" claims a reading-plan reward; every other type is treated as
            // completing the task with that id.
            if (type.equals("reward")) {
                findNewPresenter.getReadPlanLog(id);
            } else {
                findNewPresenter.getcompleteTask(id);
            }
        }

    }

    /**
     * 精选书评
     */
    @Override
    @RequiresApi(api = 21)
    public void getSelectCommentSuc(List<FindNewCommentBean.DataBean> listBeans) {
        ((BaseAppActivity) mContext).disPgsLoading();
        // A new adapter is built on each successful response, so a refresh replaces the pages
        // instead of appending to them.
        viewPagerAdapter = new ViewPagerAdapter(mContext, listBeans);
        // Keeps two pages on each side alive so the neighbours that peek in through the negative
        // margin are already laid out.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new MyPageTransformer());
        // The negative margin makes neighbouring pages overlap the current one, and
        // MyPageTransformer shrinks and dims them.
        viewPager.setPageMargin(-40);
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void getSelectCommentFul(String msg) {
        // The comment failure path also ends the refresh, since in this case the comment callback
        // may be the only one that comes back.
        ToastUtils.showSingleToast(msg);
        if(mContext!=null){
            ((BaseAppActivity) mContext).disPgsLoading();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 任务列表
     */
    @Override
    public void getTaskListSuc(FindNewTaskBean.DataBean dataList) {
        if (mContext != null) {
            ((BaseAppActivity) mContext).disCustomLoading();
        }
        this.findNewTaskBean = dataList;
        // The adapter is given the new bean, since the field no longer points to the object it was
        // built with.
        findNewAdapter.boundData(findNewTaskBean);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getTaskListFul(String msg) {
        if (mContext != null) {
            ((BaseAppActivity) mContext).disCustomLoading();
        }
        ToastUtils.showSingleToast(msg);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 领取任务完成
     */
    @Override
    public void getcompleteTaskSuc(String msg) {
        // Success does not dismiss the custom loading here; the refetched task list dismisses it
        // in getTaskListSuc or getTaskListFul.
        findNewPresenter.getTaskList();
        //领取任务后需去刷新，任务完成列表
        ObservableManager.newInstance().notify("MainActivity", "getUserTaskFinFragment");
        refreshLayout.finishRefresh();
    }

    @Override
    public void getcompleteTaskFul(String msg) {
        ((BaseAppActivity) mContext).disCustomLoading();
        ToastUtils.showSingleToast(msg);
        refreshLayout.finishRefresh();
    }

    @Override
    public Object function(Object[] obj) {
        // Expects obj[0] as the command and obj[1] as the target; only "goComplete" is handled,
        // and any other command is ignored.
        if (obj[0].equals("goComplete")) {//选中下面的tabItem
            if (ReaderApplication.user == null) {
                ((BaseAppActivity) mContext).goLoginAll();
            } else {
                // Each tab target first closes the activities that closeMainAll clears, keeping
                // MainActivity, and then tells MainActivity which tab to select.
                if (obj[1].equals("selected")) {//书城
                    ReaderApplication.closeMainAll(MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "shucheng");
                } else if (obj[1].equals("shelf")) {//书架
                    ReaderApplication.closeMainAll(MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "shujia");
                } else if (obj[1].equals("my")) {//我的
                    ReaderApplication.closeMainAll(MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "zhanghu");
                } else if (obj[1].equals("find")) {//发现
                    ReaderApplication.closeMainAll(MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "faxian");
                } else if (obj[1].equals("pay")) {//充值
                    if (ReaderApplication.user == null) {
                        ((BaseAppActivity) mContext).goLoginAll();
                    } else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                        intent1.putExtra("source","pay");
                        intent1.setClass(mContext, AdvActivity.class);
                        startActivity(intent1);
                    }
                } else if (obj[1].equals("sign")) {//签到
                    if (ReaderApplication.user == null) {
                        ((BaseAppActivity) mContext).goLoginAll();
                    } else {
                        // After a sign-in through the dialog the task list is fetched again so
                        // sign-in tasks show their new state.
                        new DialogSignView(mContext).setDialogSignListener(new DialogSignView.DialogSignListener() {
                            @Override
                            public void dialogSign() {
                                if (findNewPresenter != null) {
                                    findNewPresenter.getTaskList();
                                }
                            }
                        });
                    }
                } else if (obj[1].equals("link")) {//链接
                    Intent intent1 = new Intent();
                    // For "link" the URL comes from obj[2], which must therefore be present;
                    // String.valueOf turns it into the extra AdvActivity loads.
                    intent1.putExtra("url", String.valueOf(obj[2]));
                    intent1.setClass(mContext, AdvActivity.class);
                    startActivity(intent1);
                } else if (obj[1].equals("bindPhone")) {//绑定手机号
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, PhoneUpdateActivity.class);
                    startActivity(intent1);
                } else {
                    // An unknown target falls back to the same tab as "selected", but without
                    // closing the other activities first.
                    ObservableManager.newInstance().notify("MainActivity", "shucheng");
                }


            }
        }
        // Callers get nothing back; all results are side effects.
        return null;
    }


    /**
     * Pages fade and shrink as they move away from the centre: alpha and scale are 1 at position
     * 0, and pages further than one width away stay at 0.5 alpha and 0.9 scale.
     */
    class MyPageTransformer implements ViewPager.PageTransformer {
        private static final float MAX_SCALE = 0.9f;
        private static final float MAX_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(MAX_ALPHA);
                view.setScaleX(MAX_SCALE);
                view.setScaleY(MAX_SCALE);
            } else {
                if (position <= 0) { // [-1,0]
                    // Alpha grows linearly from 0.5 at -1 to 1 at 0; at -0.5 it is 0.5 + 0.5 * 0.5
                    // = 0.75, and the (0,1] branch mirrors this.
                    view.setAlpha(MAX_ALPHA + (position + 1) * (1 - MAX_ALPHA));
                } else { // (0,1]
                    view.setAlpha(MAX_ALPHA + (1 - position) * (1 - MAX_ALPHA));
                }
                // Scale follows 1 - |position| but never drops below 0.9; at 0.05 it is 0.95, and
                // from 0.1 outward it stays at 0.9.
                float scaleFactor = Math.max(MAX_SCALE, 1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
        }
    }

    private void initTitleStyle() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView; after this the bound view fields
        // must not be used.
        unbinder.unbind();
        // Removes the registration made in onCreateView so messages to "FindNewFragment" stop
        // reaching this instance.
        ObservableManager.newInstance().removeObserver("FindNewFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the context for the whole fragment; onCreateView needs it for the layout check
        // and the loading calls, so it must be set before the view is created.
        mContext = context;
    }
}
