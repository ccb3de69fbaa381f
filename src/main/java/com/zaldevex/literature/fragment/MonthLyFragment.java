/*
 * Shows a list of books fetched through PackYearPresenter. Creating the view requests page 1 with
 * the count_source given to the constructor. The getPackYearMonth callback stores the list and
 * builds or refreshes the adapter, and tapping a row asks the host activity to open that book's
 * details. Pull-to-refresh is switched off, and the page, title and banner callbacks are left
 * empty.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.MonthYearlyAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.PackYearMonthBean;
import com.zaldevex.literature.interfaceView.PackYearPresenterView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.PackYearPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The lint warning is suppressed because count_source only comes through the constructor; the
 * no-argument constructor leaves it null.
 */
@SuppressLint("ValidFragment")
public class MonthLyFragment extends Fragment implements PackYearPresenterView,RecycleItemClickListener {

    @BindView(R.id.listViewForScrollView)
    XCRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private MonthYearlyAdapter monthYearlyAdapter;
    private PackYearMonthBean packYearMonthBean;
    private PackYearPresenter packYearPresenter;
    private String count_source;

    public MonthLyFragment(String count_source) {
        this.count_source = count_source;
    }
    public MonthLyFragment() {
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_monthly_yearly, null);
        ButterKnife.bind(this, view);
        // Replaced each time the view is created; the callback writes the list into this holder
        // before initView reads it.
        packYearMonthBean = new PackYearMonthBean();
        refreshLayout.setEnableRefresh(false);
        getData();
        return view;
    }

    private void getData() {
        // The presenter is created once and reused if the view is built again, so each new view
        // sends another request for page 1.
        if (packYearPresenter == null) {
            packYearPresenter = new PackYearPresenter(this);
        }
        packYearPresenter.requestPackMonth(1,count_source);
    }

    /**
     * Builds the adapter on the first result for each view and only notifies it on later ones. The layout
     * manager is replaced on every call.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // After the view is re-created, the new recycler has no adapter, so the inequality check
        // forces a new adapter bound to that recycler.
        if (monthYearlyAdapter == null || recyclerView.getAdapter() != monthYearlyAdapter) {
            monthYearlyAdapter = new MonthYearlyAdapter(getActivity(), packYearMonthBean.getPackMonth(), this);
            recyclerView.setAdapter(monthYearlyAdapter);
        } else {
            monthYearlyAdapter.notifyDataSetChanged();
        }
    }

    /*网络问题提醒*/
    @Override
    public void netError(String str) {
        ToastUtils.showSingleToast(str);
    }

    /*所有问题提醒*/
    @Override
    public void getFailure(String str) {
        ToastUtils.showSingleToast(str);
    }

    /*获取包年（月）数据成功*/
    @Override
    public void getPackYearMonth(List<Book> packmonthytdData, int count) {
        // The list is stored before initView runs, because initView hands it to a new adapter or
        // notifies the existing one.
        packYearMonthBean.setPackMonth(packmonthytdData);
        initView();

    }

    @Override
    public void getPackYearPage(List<Book> packmonthweekData, int count) {

    }

    /*获取包年包月，无数据，*/
    @Override
    public void noData(String str) {
       ToastUtils.showSingleToast(str);
    }

    @Override
    public void onTitleClick(List<Book> num,String title) {

    }

    @Override
    public void getCenterBanner(BannerLink bannerLink) {

    }

    /**
     * The host must be a BaseAppActivity; the article id is turned into a string by appending it
     * to an empty one.
     */
    @Override
    public void onRecycleItemClick(Book book,String access_sign) {
        ((BaseAppActivity)getActivity()).goDetilsBookAll(""+book.getArticleid());
    }
}
