/*
 * Shows a paged list of more topic items for the type extra and fetches one page at a time through
 * the presenter. Pull-down refresh resets the page counter to 1 and load-more raises it, then
 * initData asks for that page. getSpecialDateSuc replaces the list for page 1 or appends to it
 * otherwise, and getAuthorDateFul can step the counter back. Both callbacks stop both spinners,
 * and only success hands the accumulated list to the adapter.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SpecialZtMoreAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.bean.SpecialZtBean;
import com.zaldevex.literature.interfaceView.SpecialZtView;
import com.zaldevex.literature.model.SpecialZtPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialZtMoreActivity extends BaseAppActivity implements SpecialZtView {

    @BindView(R.id.speciazt_rl_back)
    RelativeLayout speciaztRlBack;
    @BindView(R.id.specialZtMore_lv)
    XCRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private SpecialZtPresenter presenter;
    private SpecialZtMoreAdapter specialZtMoreAdapter;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_zt_more);
        ButterKnife.bind(this);
        // Passed unchanged as the first argument of every page request.
        type = getIntent().getStringExtra("type");
        presenter = new SpecialZtPresenter(this);
        initView();
        initData();

    }

    /**
     * Set when the object is built, before onCreate, so the first request asks for page 1.
     */
    private int page = 1;
    /**
     * Created on the first successful response and reused for every later page.
     */
    private List<SpecialMoreBean.DataBean> allList;

    private void initData(){
        // The page is sent as a decimal string, e.g. 3 becomes "3".
        presenter.getSpecialMoreData(type,String.valueOf(page));
    }



    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        specialZtMoreAdapter = new SpecialZtMoreAdapter(this);
        recyclerView.setAdapter(specialZtMoreAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request goes out. Example: page 2 fails, the counter drops
                // back to 1, and the next load-more asks for 2 again.
                page++;
                initData();
            }
        });
    }

    @OnClick(R.id.speciazt_rl_back)
    public void onClick(View pView) {
        int id = pView.getId();
        if (id == R.id.speciazt_rl_back) {
           finish();
        }
    }


    @Override
    public void getAuthorDateSuc(List<SpecialZtBean.DataBean> rContent) {

    }

    @Override
    public void getAuthorDateFul(String message) {
        // Every failure stops both spinners; a failed later page is asked for again on the next
        // pull unless this message says all is loaded. message must be non-null.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (!message.equals("已全部加载") && page > 1){
            page--;
        }

        disPgsLoading();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void getSpecialDateSuc(List<SpecialMoreBean.DataBean> rContent) {
        if (allList==null){
            allList = new ArrayList<>();
        }
        // On page 1, whether first load or refresh, old items are dropped so the list holds only
        // the new page; rContent must be non-null on both branches.
        if (page==1){
            allList.clear();
            allList.addAll(rContent);
        } else {
            // An empty later page leaves the list as it was.
            if (rContent.size()!=0){
                allList.addAll(rContent);
            }
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        disPgsLoading();
        // The same allList instance is passed on every call.
        specialZtMoreAdapter.boundData(allList);
    }
}
