/*
 * Lists the replies to the logged-in user's comments page by page, with pull-to-refresh and
 * load-more. onCreateView binds the views, creates a ReplyCommentPresenter, shows the host's
 * progress dialog and requests page 1. The presenter reports back through getReplyCommentSuc,
 * getReplyCommentFul or Error. Successful pages are parsed with Gson and gathered in allList,
 * which is handed whole to the adapter, while page holds the page last asked for. An unread
 * system-notice count in a reply is forwarded through ObservableManager.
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
import com.zaldevex.literature.adapter.ReplyCommentAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ReplyCommentFragmentBean;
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

@SuppressLint({"WrongConstant","ValidFragment"})
public class ReplyCommentFragment extends Fragment implements ReplyCommentView{
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.listViewForScrollView)
    XCRecyclerView listViewForScrollView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private Context mContext;
    private View view;
    private ReplyCommentAdapter monthYearlyAdapter;

    // Page number for the next request: it starts at 1, is raised by load-more, reset by refresh,
    // and lowered again when a request fails.
    private int page=1;

    private ReplyCommentPresenter replyCommentPresenter;

    private Gson gson;

    private ReplyCommentFragmentBean.DataBeanX data;

    // All rows loaded so far across pages; the list is created on the first success.
    private List<ReplyCommentFragmentBean.DataBeanX.DataBean> allList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_monthly_yearly, container, false);

        ButterKnife.bind(this,view);

        replyCommentPresenter=new ReplyCommentPresenter(this);


        ((BaseAppActivity)mContext).showPgsLoading();

        initView();

        initData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext=context;
    }

    private void initData() {
        // Without a logged-in user no request is made and the progress dialog is only dismissed;
        // the list stays as it was.
        if (ReaderApplication.user!=null){
            // Asks for the "reply" kind of list, passing the current page and the user id as
            // strings.
            replyCommentPresenter.getReplyComment("reply",String.valueOf(page),String.valueOf(ReaderApplication.user.getUserid()));
        }else {
            ((BaseAppActivity)mContext).disPgsLoading();
        }
    }

    private void initView() {
        listViewForScrollView.setLayoutManager(new LinearLayoutManager(listViewForScrollView.getContext()));
        monthYearlyAdapter=new ReplyCommentAdapter(mContext);
        listViewForScrollView.setAdapter(monthYearlyAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; the success handler then clears allList before
                // adding the new rows.
                page=1;
                initData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the following page; if that fails, the callbacks step page
                // back so the same page is asked for next time.
                page=page+1;
                initData();
            }
        });
    }
    @Override
    public void getReplyCommentSuc(String string) {
        if (gson==null){
            gson = new Gson();
        }
        ((BaseAppActivity)mContext).disPgsLoading();

        // The JSON body is mapped onto ReplyCommentFragmentBean and only its data part is kept.
        data = gson.fromJson(string, ReplyCommentFragmentBean.class).getData();

        List<ReplyCommentFragmentBean.DataBeanX.DataBean> list = data.getData();
        // A count that is non-empty and not "0" is sent to the
        // "MyInformationActivity"/"SysInformFragment" observer keys; an empty count or "0" sends
        // nothing.
        if (!TextUtils.isEmpty(data.getSystemnum())&&!data.getSystemnum().equals("0")){
           ObservableManager.newInstance().notify("MyInformationActivity","SysInformFragment",data.getSystemnum());
        }

        if (allList==null){
            allList=new ArrayList<>();
        }
        // Page 1 replaces the accumulated rows and later pages append to them; for example, pages
        // of 10, 10 and 4 rows give 24 rows after page 3, and a refresh brings the list back to
        // the first page's rows.
        if (page==1){
            allList.clear();
            allList.addAll(list);

        }else {
            if (list.size()!=0){
                allList.addAll(list);
            }
        }
        // With no rows at all, the whole refresh layout is hidden and only the hint text shows.
        if (allList!=null&&allList.size()>0){
            tv.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            listViewForScrollView.setVisibility(View.VISIBLE);
        }else {
            tv.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
            tv.setText("暂无评论回复");
        }
        // Both indicators are stopped because this handler serves refresh and load-more alike.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        monthYearlyAdapter.boundData(allList);

    }

    @Override
    public void getReplyCommentFul(String msg) {
        ((BaseAppActivity)mContext).disPgsLoading();
        // Rolls back the page that failed, so a failed page 3 leaves page at 2; page 1 never drops
        // below 1.
        if (page>1){
            page=page-1;
        }
        // The hint replaces the list only when nothing was loaded before; rows already shown are
        // kept.
        if (allList==null||allList.isEmpty()){
            tv.setVisibility(View.VISIBLE);
            listViewForScrollView.setVisibility(View.GONE);
            tv.setText("暂无评论回复");
        }
        ToastUtils.showSingleToast(msg);
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void Error(String msg) {
        // The dialog is dismissed only when a context is attached, because mContext is null until
        // onAttach runs.
        if (mContext!=null){
            ((BaseAppActivity)mContext).disPgsLoading();
        }
        if (page>1){
            page=page-1;
        }
        ToastUtils.showSingleToast(msg);
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

}
