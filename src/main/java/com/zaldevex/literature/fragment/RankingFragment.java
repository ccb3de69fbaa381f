/*
 * Shows one ranked list of books in a RecyclerView, or an error image when the list comes back
 * null or empty. onAttach stores the host context, and onCreateView builds the views and a
 * RankingPresneter, then asks the presenter for the ranking of the given type. The presenter
 * answers through getBook, failure or netError. Tapping a row passes the book's article id to the
 * host BaseAppActivity to open its details.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.RankingRecyclerViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.interfaceView.IRankingView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.RankingPresneter;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.util.List;

/**
 * The fragment is both the view the presenter reports to and the row-click listener handed to the
 * adapter.
 */
@SuppressLint("ValidFragment")

public class RankingFragment extends Fragment implements IRankingView, RecycleItemClickListener {

    private View mView;

    private RecyclerView recycleview_ranking;

    private Context mContext;

    private RankingRecyclerViewAdapter rankingRecyclerViewAdapter;

    /**
     * Ranking type sent to the presenter; it stays null when the no-argument constructor is used.
     */
    private String type;

    RankingPresneter rankingPresneter;

    /**
     * Passed unchanged to the adapter in initView.
     */
    private String is_show;

    private ImageView cartoon_error;
    private TextView cartoon_error_tv;

    public RankingFragment(){

    }
    /**
     * Both values are only stored here and are read once the view is created.
     */
    public RankingFragment(String type, String is_show){
        this.type=type;
        this.is_show =is_show;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.ranking_list_layou,container,false);

        rankingPresneter=new RankingPresneter(this);

        initView();

        // A null type, as left by the no-argument constructor, is sent as an empty string instead.
        if (TextUtils.isEmpty(type)){
            type="";
        }
        // initView must run first, because getBook fills the adapter and toggles the views that
        // initView looks up.
        rankingPresneter.getRanking(type, AppBean.RANDINGISWOMAN);

        return mView;
    }

    private void initView() {
        cartoon_error_tv=mView.findViewById(R.id.cartoon_error_tv);
        cartoon_error=mView.findViewById(R.id.cartoon_error);
        // mContext was set in onAttach, which runs before onCreateView, so the adapter gets the
        // host context; the fragment itself is passed as the click listener.
        rankingRecyclerViewAdapter = new RankingRecyclerViewAdapter(mContext,this,is_show);

        //设置布局管理器
        recycleview_ranking =  mView.findViewById(R.id.recycleview_ranking);
        recycleview_ranking.setLayoutManager(new LinearLayoutManager(recycleview_ranking.getContext()));
        recycleview_ranking.setAdapter(rankingRecyclerViewAdapter);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void getBook(String title, List<Book> list) {
        // A null list and an empty list both show the error image; only a non-empty list shows the
        // rows.
        if (list!=null){
            if (list.size()>0){
                recycleview_ranking.setVisibility(View.VISIBLE);
                cartoon_error.setVisibility(View.GONE);
                cartoon_error_tv.setVisibility(View.GONE);
                // The adapter receives the whole new list, then notifyDataSetChanged redraws every
                // row.
                rankingRecyclerViewAdapter.setBookList(list);
                rankingRecyclerViewAdapter.notifyDataSetChanged();
            }else {
                recycleview_ranking.setVisibility(View.GONE);
                cartoon_error.setVisibility(View.VISIBLE);
                // The "ISWOMAN" preference defaults to "1" when unset; only the value "3" picks
                // the cartoon_error image with the text hidden, and any other value shows the
                // no-information image with its text.
                if (SpUtil.getInstance().getString("ISWOMAN","1").equals("3")){
                    cartoon_error_tv.setVisibility(View.GONE);
                    cartoon_error.setImageResource(R.mipmap.cartoon_error);
                }else {
                    cartoon_error_tv.setVisibility(View.VISIBLE);
                    cartoon_error.setImageResource(R.mipmap.bg_noinformation);
                }
            }
        }else {
            recycleview_ranking.setVisibility(View.GONE);
            cartoon_error.setVisibility(View.VISIBLE);
            if (SpUtil.getInstance().getString("ISWOMAN","1").equals("3")){
                cartoon_error_tv.setVisibility(View.GONE);
                cartoon_error.setImageResource(R.mipmap.cartoon_error);
            }else {
                cartoon_error_tv.setVisibility(View.VISIBLE);
                cartoon_error.setImageResource(R.mipmap.bg_noinformation);
            }
        }


    }

    @Override
    public void onTitleClick(List<Book> list, String title) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void failure(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
    }

    @Override
    public void netError(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
    }

    /**
     * The article id is turned into a string by concatenation; mContext is cast, so a host that is
     * not a BaseAppActivity throws ClassCastException.
     */
    @Override
    public void onRecycleItemClick(Book bookBean, String title) {
        ((BaseAppActivity)mContext).goDetilsBookAll(bookBean.getArticleid() + "");
    }
}
