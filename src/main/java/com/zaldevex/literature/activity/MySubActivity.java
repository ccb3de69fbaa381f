/*
 * Lists the books the user subscribes to automatically and lets each subscription be cancelled.
 * getData shows the progress dialog and asks SubPresenter for the list. getMySub and noSubList
 * change the bookList the adapter was given in place instead of swapping the reference. A cancel
 * tap sends delAuto, and a successful cancel reloads the whole list rather than removing one row.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.MySubAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.ISubView;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.presenter.SubPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅：自动订阅的书籍，可取消自动订阅
 */
public class MySubActivity extends BaseAppActivity implements View.OnClickListener, ISubView, RecyclerItemBtClickListener {

    private RelativeLayout rl_back;
    private RecyclerView recyclerView;
    private TextView tv_no_record;
    private SubPresenter subPresenter;
    /**
     * The same list instance the adapter holds; it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<Book> bookList = new ArrayList<>();
    private MySubAdapter mySubAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sub);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mySubAdapter = new MySubAdapter(this, bookList, this);
        recyclerView.setAdapter(mySubAdapter);
        subPresenter = new SubPresenter(this);
        getData();
    }

    private void getData() {
        // Started only by a logged-in user (AccountNewsFragment checks).
        showPgsLoading();
        subPresenter.getSub(ReaderApplication.user.getUserid() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onTitleClick(View view, int position) {
        // One callback serves the whole row: the cancel button ends the auto-subscription, and any
        // other view opens the book's detail page.
        Book book = bookList.get(position);
        if (view.getId() == R.id.tv_cancel_sub) {
            subPresenter.delAuto(ReaderApplication.user.getUserid() + "", book.getArticleid() + "");
        } else {
            goDetilsBookAll(book.getArticleid() + "");
        }
    }

    @Override
    public void getMySub(List<Book> data) {
        disPgsLoading();
        tv_no_record.setVisibility(View.GONE);
        bookList.clear();
        bookList.addAll(data);
        mySubAdapter.notifyDataSetChanged();
    }

    @Override
    public void noSubList(String msg) {
        disPgsLoading();
        // An empty result also clears the old rows, so cancelling the last book leaves only the
        // no-record text.
        bookList.clear();
        mySubAdapter.notifyDataSetChanged();
        tv_no_record.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteAutoSuccess(String msg) {
        ToastUtils.showSingleToast(msg);
        // 取消成功后重新获取列表
        getData();
    }

    /**
     * A failed cancel does not reload, so the row stays as it was.
     */
    @Override
    public void deleteAutoFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String failure) {
        disPgsLoading();
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void netError(String message) {
        disPgsLoading();
        ToastUtils.showSingleToast(message);
    }
}
