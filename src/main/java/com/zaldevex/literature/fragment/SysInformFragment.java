/*
 * Lists the logged-in user's system notices page by page. It uses the same ReplyCommentPresenter
 * and callback interface as the reply list but asks for the "system" kind. onCreateView only binds
 * the views and wires up refresh and load-more; no request is made until initData is called,
 * either from outside this class or by one of those two gestures. Parsed pages are gathered in
 * allList and handed whole to SysInformAdapter, and page is stepped back when a request fails.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SysInformAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.SysInformFragmentBean;
import com.zaldevex.literature.interfaceView.ReplyCommentView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.model.ReplyCommentPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SysInformFragment extends Fragment implements ReplyCommentView{
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.listViewForScrollView)
    XCRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Page for the next request: it is 1 after a refresh, goes up by one per load-more and down by
     * one on failure.
     */
    private int page=1;
    private Gson gson;
    private ReplyCommentPresenter replyCommentPresenter;
    private Context mContext;
    private SysInformAdapter sysInformAdapter;
    /**
     * Rows from all pages loaded so far; the list is created on the first success.
     */
    private List<SysInformFragmentBean.DataBeanX.DataBean> allList;
    private SysInformFragmentBean.DataBeanX data;
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_monthly_yearly, container, false);
        ButterKnife.bind(this,view);
        initView();

        return view;
    }

    /**
     * Public so the owner can start the first load. A new presenter is made on each call, and
     * without a logged-in user nothing is requested.
     */
    public void initData() {
        replyCommentPresenter=new ReplyCommentPresenter(this);
        if (ReaderApplication.user!=null){
            replyCommentPresenter.getReplyComment("system",String.valueOf(page),String.valueOf(ReaderApplication.user.getUserid()));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext=context;
    }
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // mContext comes from onAttach, which runs before onCreateView, so the adapter receives
        // the host context.
        sysInformAdapter=new SysInformAdapter(mContext);
        recyclerView.setAdapter(sysInformAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, and the success for that page clears the old rows.
                page=1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page; a failure moves page back so that page is
                // retried next time.
                page=page+1;
                initData();
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReplyCommentSuc(String string) {
        if (gson==null){
            gson = new Gson();
        }
        // Only the data section of the parsed SysInformFragmentBean is kept; its data list holds
        // this page's notices.
        data = gson.fromJson(string, SysInformFragmentBean.class).getData();

        List<SysInformFragmentBean.DataBeanX.DataBean> list=data.getData();

        if (!TextUtils.isEmpty(data.getSystemnum())&&!data.getSystemnum().equals("0")){
            //有未读系统通知时,打开本页即视为全部已读
            ObservableManager.newInstance().notify("MyInformationActivity","SysInformFragment","0");
        }

        if (allList==null){
            allList=new ArrayList<>();
        }
        // Page 1 replaces all rows, and later non-empty pages are appended; for example, pages of
        // 20 and 5 notices give 25 rows, and a later refresh returning 20 leaves 20.
        if (page==1){
            allList.clear();
            allList.addAll(list);

        }else {
            if (data.getData().size()!=0){
                allList.addAll(list);
            }
        }

        // With no notices, the refresh layout itself is hidden and only the hint text is left.
        if (allList!=null&&allList.size()>0){
            tv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            tv.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            tv.setText("暂无系统通知");
        }
        // Both indicators are stopped because one handler serves refresh and load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        sysInformAdapter.boundData(allList);

    }

    /**
     * On failure with nothing shown, the recycler view is hidden and the hint text shown. The
     * indicators are also stopped.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void getReplyCommentFul(String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A failed page 2 or later is given back: a failure on page 4 leaves page at 3, so the
        // next load-more asks for page 4 again. Page 1 stays at 1.
        if (page>1){
            page=page-1;
        }
        if (allList==null||allList.isEmpty()){
            tv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv.setText("暂无系统通知");
        }
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String msg) {
       // Stops the indicators and shows the message.
       refreshLayout.finishLoadMore();
       refreshLayout.finishRefresh();
       // Same rollback as getReplyCommentFul, but the rows and the hint text are left as they are.
       if (page>1){
           page=page-1;
       }
       ToastUtils.showSingleToast(msg);
    }
}
