/*
 * Shows the user's book vouchers in a list, with the layout's convert button and view22 hidden.
 * onAttach stores the context, then onCreateView binds the views and asks BookRollPresenter for
 * data only when ReaderApplication.user is set. Results come back through the BookRollView
 * callbacks: getBookRoll either fills the RecyclerView with a BookRollAdapter or shows an
 * empty-state message, and getXsbByCode does nothing.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookRollBean;
import com.zaldevex.literature.interfaceView.BookRollView;
import com.zaldevex.literature.presenter.BookRollPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.List;

public class BookRollYetFragment extends Fragment implements BookRollView{

    @BindView(R.id.rv_bookroll)
    RecyclerView rvBookroll;
    @BindView(R.id.bt_bookroll_convert)
    Button btBookrollConvert;
    @BindView(R.id.view22)
    View view22;
    @BindView(R.id.tv_oo_convert)
    TextView noConvery;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is ready for
     * the layout manager and adapter built in getBookRoll.
     */
    private Context mContext;
    private BookRollPresenter presenter;
    private List<BookRollBean.DataBean> list;
    private BookRollAdapter bookRollAdapter;

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_roll, null);
        ButterKnife.bind(this, view);
        btBookrollConvert.setVisibility(View.GONE);
        view22.setVisibility(View.GONE);
        // Passing this as the BookRollView is how results reach getBookRoll below.
        presenter = new BookRollPresenter(this);
        getData();
        return view;
    }
    private void getData() {
        // Without a logged-in user no request is sent, so the list stays as inflated and only a
        // toast asking the user to log in appears.
        if (ReaderApplication.user != null) {
            presenter.getBookRoll("1");
        } else {
            ToastUtils.showSingleToast("请先登入..");
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getBookRoll(List<BookRollBean.DataBean> list) {
        // The latest result is kept even when it is null or empty.
        this.list = list;
        // A null list is handled like an empty one and falls through to the empty-state branch.
        if (list != null && list.size() != 0) {
            if (rvBookroll != null) {
                rvBookroll.setVisibility(View.VISIBLE);
            }
            // The adapter is rebuilt from each non-empty result while the list view is bound;
            // otherwise only notifyDataSetChanged is triggered.
            if (rvBookroll != null) {
                rvBookroll.setLayoutManager(new LinearLayoutManager(mContext));
                bookRollAdapter = new BookRollAdapter(mContext, list, false);
                rvBookroll.setAdapter(bookRollAdapter);
            } else if (bookRollAdapter != null) {
                bookRollAdapter.notifyDataSetChanged();
            }
        } else {
            // Each view is null-checked, so a callback that arrives while the views are not bound
            // changes nothing on screen.
            if (noConvery != null) {
                noConvery.setVisibility(View.VISIBLE);
                noConvery.setText("您还没有过期书券,祝您阅读愉快!");
            }
        }
    }
    /**
     * Required by BookRollView; this fragment ignores anything delivered here.
     */
    @Override
    public void getXsbByCode(List<BookRollBean.DataBean> list) {
    }
}
