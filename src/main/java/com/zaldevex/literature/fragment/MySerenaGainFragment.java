/*
 * Lists the signed-in user's ticket records for the "Gain" side, passing "0" as the presenter's
 * third argument. onAttach reads the title and count_source from the arguments. onCreateView sets
 * up an adapter with no data and asks StarRecommendRecordPresenter for the records. The presenter
 * answers through one of two callbacks: one only rebinds the data, the other also adds a header
 * grid of recommended books. Errors are shown as a toast.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BestChoiceGridViewAdapter;
import com.zaldevex.literature.adapter.MyStarRecordAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.MyStartRecordGridViewBean;
import com.zaldevex.literature.interfaceView.StarRecommendRecordView;
import com.zaldevex.literature.presenter.StarRecommendRecordPresenter;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.ToastUtils;

/**
 * Arguments arrive through the constructor.
 */
@SuppressLint("ValidFragment")
public class MySerenaGainFragment extends Fragment implements StarRecommendRecordView {
    /**
     * Bound in onCreateView; it holds the record list and later also the header grid.
     */
    @BindView(R.id.recyclerView)
    XCRecyclerView recyclerView;
    private LinearLayout li;
    private MyStarRecordAdapter myStarRecordAdapter;
    private GridView gridView;
    private StarRecommendRecordPresenter presenter;
    private String titleName;
    /**
     * Null until a result arrives, so the adapter is first created with no data.
     */
    private MyStartRecordGridViewBean.DataBean dataBean;
    private Context mContext;
    private String count_source;

    public MySerenaGainFragment() {
    }

    /**
     * The two values are kept as arguments, so a fragment that the system re-creates gets them back.
     */
    public MySerenaGainFragment(String titleName, String count_source) {
        Bundle args = new Bundle();
        args.putString("titleName", titleName);
        args.putString("count_source", count_source);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_serenaorvoctor, null);
        ButterKnife.bind(this, view);
        // Created before initData, which is the first method to use it.
        presenter = new StarRecommendRecordPresenter(this);
        initView();
        initData();

        return view;
    }

    /**
     * Runs before onCreateView, so the context and both arguments are ready for initView and
     * initData. It needs the arguments bundle, which only the two-argument constructor sets.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        titleName = getArguments().getString("titleName");
        count_source = getArguments().getString("count_source");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        // Built while dataBean is still null; the callbacks fill it later through boundData.
        myStarRecordAdapter = new MyStarRecordAdapter(mContext, dataBean, titleName, "Gain");
        recyclerView.setAdapter(myStarRecordAdapter);


    }

    private void initData() {
        // The record kind passed as the second argument is "1" when the title is the vote_month
        // string followed by "记录", and "2" for any other title; a null title would throw here.
        if (titleName.equals(getString(R.string.vote_month) + "记录")) {
            // ReaderApplication.user must be set; its id becomes a string by concatenation.
            presenter.getMyStarRecord(ReaderApplication.user.getUserid() + "", "1", "0", count_source);
        } else {
            presenter.getMyStarRecord(ReaderApplication.user.getUserid() + "", "2", "0", count_source);
        }
    }


    /**
     * 获取月票，推荐票的数据
     *
     * @param data
     */
    @Override
    public void starRecommendRecordSuc(MyStartRecordGridViewBean.DataBean data) {
        dataBean = data;
        myStarRecordAdapter.boundData(dataBean);

    }

    /**
     * 获取推荐票，赠送记录
     *
     * @param data
     */

    @Override
    public void starRecommendRecordFul(MyStartRecordGridViewBean data) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_serenasend_gridview, null);
        gridView = (GridView) view.findViewById(R.id.serenaorvoctor_gridview);
        // The grid is filled from the result's rec list.
        BestChoiceGridViewAdapter bestChoiceGridViewAdapter = new BestChoiceGridViewAdapter(data.getData().getRec(), mContext, "starrecommend_booksdetail", "");
        gridView.setAdapter(bestChoiceGridViewAdapter);
        li = (LinearLayout) view.findViewById(R.id.serenaorvoctor_Ll);

        // Each call inflates and adds another header; the record data is then bound and the list
        // redrawn.
        recyclerView.addHeaderView(view);
        myStarRecordAdapter.boundData(data.getData());
        myStarRecordAdapter.notifyDataSetChanged();

    }


    @Override
    public void Error(String s) {
        ToastUtils.showSingleToast(s);
    }
}
