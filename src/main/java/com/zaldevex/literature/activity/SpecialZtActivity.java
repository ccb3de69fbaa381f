/*
 * Shows a one-page topic list that the presenter fetches with the count_source extra, and splits
 * it into two groups by each item's type. onCreate starts the first request and sets up
 * pull-to-refresh, which empties both groups and requests again. The presenter answers through
 * getAuthorDateSuc or getAuthorDateFul, and both stop the spinner. On success the groups are
 * flattened into specialZtBean's all-data list, each non-empty group led by a header item of view
 * type 1 or 2, and a new adapter is set over that bean.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SpecialZtAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.bean.SpecialZtBean;
import com.zaldevex.literature.interfaceView.SpecialZtView;
import com.zaldevex.literature.model.SpecialZtPresenter;
import com.zaldevex.literature.util.PackageNameUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：专题
 */
public class SpecialZtActivity extends BaseAppActivity implements SpecialZtView {

    @BindView(R.id.speciazt_rl_back)
    RelativeLayout speciaztRlBack;
    @BindView(R.id.speciazt_rv)
    RecyclerView speciaztRv;
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;

    /**
     * Holds the flattened list the adapter draws; it is kept across loads and emptied at the start
     * of each success callback.
     */
    private SpecialZtBean specialZtBean;

    private String count_source;
    private SpecialZtPresenter presenter;
    //专题
    private List<SpecialZtBean.DataBean> oneList = new ArrayList<>();
    //专享
    private List<SpecialZtBean.DataBean> twoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_zt);
        ButterKnife.bind(this);
        // Null when the caller set no extra; it is still passed to the presenter as it is, on
        // every request.
        count_source = getIntent().getStringExtra("count_source");
        specialZtBean = new SpecialZtBean();
        presenter = new SpecialZtPresenter(this);
        presenter.getSpecialData(count_source);

        // Only pull-down refresh is used, since getSpecialData takes no page number and the list
        // comes in one request.
        swiperefreshlayout.setEnableLoadMore(false);
        swiperefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The groups are cleared here and not in the callback, so without this each
                // refresh would append the same items again after the old ones.
                oneList.clear();
                twoList.clear();
                presenter.getSpecialData(count_source);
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
        disPgsLoading();
        swiperefreshlayout.finishRefresh();
        if (specialZtBean.getAllData()!=null){
            //所有集合 做请空操作
            specialZtBean.getAllData().clear();
        }
        if (rContent != null && rContent.size() > 0) {
            for (SpecialZtBean.DataBean dataBean : rContent) {
                // Type "1" goes to the first group; any other value goes to the second.
                if (dataBean.getType().equals("1")) {
                    oneList.add(dataBean);
                } else {
                    twoList.add(dataBean);
                }
            }
        }

        if (oneList != null && oneList.size() > 0) {
            // A blank item with view type 1 leads the group as its header. Example: types 1, 2, 1
            // give [header1, a, c, header2, b] when the check below passes, else [header1, a, c].
            SpecialZtBean.DataBean bean = new SpecialZtBean.DataBean();
            //封装当前数据实体类（javaBean）
            bean.setViewType(1);
            specialZtBean.getAllData().add(bean);
            specialZtBean.getAllData().addAll(oneList);
        }

        // When this check is false, the second group and its header are left out entirely.
        if (PackageNameUtils.getPackageNames(this)) {
            if (twoList != null && twoList.size() > 0) {
                SpecialZtBean.DataBean bean = new SpecialZtBean.DataBean();
                bean.setViewType(2);
                specialZtBean.getAllData().add(bean);
                specialZtBean.getAllData().addAll(twoList);
            }
        }

        //创建了一个管理类的对象
        speciaztRv.setLayoutManager(new LinearLayoutManager(this));
        //适配器的对象
        SpecialZtAdapter specialZtAdapter = new SpecialZtAdapter(this, specialZtBean);
        speciaztRv.setAdapter(specialZtAdapter);
    }

    @Override
    public void getAuthorDateFul(String message) {
        disPgsLoading();
        swiperefreshlayout.finishRefresh();
        // A null or empty message stops the spinner without a toast.
        if (!TextUtils.isEmpty(message)){
            ToastUtils.showSingleToast(message);

        }

    }

    /**
     * Required by the shared view interface; this screen only calls getSpecialData, so nothing
     * arrives here.
     */
    @Override
    public void getSpecialDateSuc(List<SpecialMoreBean.DataBean> rContent) {

    }
}
