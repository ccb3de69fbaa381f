/*
 * Shows a paged list of books for one count source; more pages load on scroll, and pull-to-refresh
 * is turned off. onCreateView binds the views, creates an empty PackYearMonthBean and asks
 * PackYearPresenter for page 1. The adapter and the load-more listener are set up only in
 * getPackYearMonth, once that first page arrives. Later pages arrive through getPackYearPage and
 * are appended to the bean's year list before the adapter is notified, while currentpage holds the
 * page last asked for. Tapping a book asks the host BaseAppActivity to open it by article id.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

@SuppressLint("ValidFragment")
public class YearLyFragment  extends Fragment implements PackYearPresenterView, RecycleItemClickListener {
    @BindView(R.id.listViewForScrollView)
    XCRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    private Context mContext;
    private MonthYearlyAdapter monthYearlyAdapter;

    private PackYearPresenter packYearPresenter;
    private PackYearMonthBean packYearMonthBean;
    /**
     * Last page requested: 1 for the first load, raised by getNextPage and lowered again after
     * netError or getFailure.
     */
    private int currentpage = 1;

    /**
     * Sent with the first-page request only; later pages are requested by number alone.
     */
    private String count_source;

    public YearLyFragment(){}
    public YearLyFragment(String count_source){
        this.count_source = count_source;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against a container.
        View inflate = inflater.inflate(R.layout.fragment_monthly_yearly, null);

        ButterKnife.bind(this, inflate);


        packYearMonthBean = new PackYearMonthBean();

        getData();

        return inflate;
    }

    private void getData() {

        // The presenter is created once here and reused by getNextPage.
        if (packYearPresenter==null){
            packYearPresenter=new PackYearPresenter(this);
        }

        packYearPresenter.requestPackYear(1, count_source);

    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter is built from the bean's year list, which was set just before in
        // getPackYearMonth; the fragment is also its click listener.
        monthYearlyAdapter = new MonthYearlyAdapter(mContext, packYearMonthBean.getPackYear(), this);
        recyclerView.setAdapter(monthYearlyAdapter);

        // Only load-more is enabled. Its listener exists only from the first page onward, so
        // getNextPage never runs before the presenter is made.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getNextPage();
            }
        });
    }

    private void getNextPage() {
        // The page number is raised before the request, so the presenter is asked for the next
        // number; for example, 1 becomes 2.
        currentpage++;
        packYearPresenter.reqeustYearNextPage(currentpage);
    }

    @Override
    public void netError(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
        // Gives back the page that failed, so 3 becomes 2 and the next scroll asks for 3 again; 1
        // is kept.
        if (currentpage > 1) currentpage--;
        refreshLayout.finishLoadMore();

    }

    @Override
    public void getFailure(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
        if (currentpage > 1) currentpage--;
        refreshLayout.finishLoadMore();

    }

    @Override
    public void getPackYearMonth(List<Book> packYearBeanList,int mcurrentPage) {
        // A first-page result empties the month list when one exists, replaces the year list and
        // builds a fresh adapter through initView.
        if (packYearMonthBean.getPackMonth()!=null){
            packYearMonthBean.getPackMonth().clear();
        }
        packYearMonthBean.setPackYear(packYearBeanList);

        initView();

    }


    @Override
    public void getPackYearPage(List<Book> packYearBeanList,int mcurrentPage) {

        // Appends to the bean's year list, which initView passed to the adapter, then notifies the
        // adapter to redraw.
        packYearMonthBean.getPackYear().addAll(packYearBeanList);

        monthYearlyAdapter.notifyDataSetChanged();

        refreshLayout.finishRefresh();

        refreshLayout.finishLoadMore();
    }

    @Override
    public void noData(String errorMsg) {

        // An empty result only shows the message and stops the indicators.
        ToastUtils.showSingleToast(errorMsg);

        refreshLayout.finishRefresh();

        refreshLayout.finishLoadMore();

    }

    @Override
    public void onTitleClick(List<Book> packYearBeanList, String title) {

    }

    /**
     * The article id is turned into a string by concatenation; mContext is cast, so the host must
     * be a BaseAppActivity.
     */
    @Override
    public void onRecycleItemClick(Book packYearBean, String title) {
        ((BaseAppActivity)mContext).goDetilsBookAll(packYearBean.getArticleid()+"");
    }

    @Override
    public void getCenterBanner(BannerLink centerBanner) {

    }

}
