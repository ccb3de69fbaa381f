/*
 * Lists the user's recently read books from RecentReadPresenter, and lets each row either resume
 * reading or delete its record. bookList is shared with RecentReadAdapter, so results are copied
 * into that list and the adapter is notified, rather than the list being replaced. A successful
 * delete fetches the list again, so the screen shows the server's list after each removal.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.RecentReadAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.model.IRecentReadView;
import com.zaldevex.literature.presenter.RecentReadPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近阅读：点击继续阅读，可删除
 */
public class RecentReadActivity extends BaseAppActivity implements View.OnClickListener, IRecentReadView, RecyclerItemBtClickListener {

    private RelativeLayout rl_back;
    private RecyclerView recyclerView;
    private TextView tv_no_record;
    private RecentReadPresenter presenter;
    /**
     * The same instance is held by the adapter and must not be reassigned.
     */
    private List<Book> bookList = new ArrayList<>();
    private RecentReadAdapter recentReadAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_read);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recentReadAdapter = new RecentReadAdapter(this, bookList, this);
        recyclerView.setAdapter(recentReadAdapter);
        presenter = new RecentReadPresenter(this);
        getData();
    }

    /**
     * Called at start and after each successful delete; the user id is sent as a decimal string.
     */
    private void getData() {
        // Both entries (account tab, bookshelf menu) are login-gated.
        presenter.getRecent(ReaderApplication.user.getUserid() + "", "50");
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
        // position indexes bookList, the list the adapter draws.
        Book book = bookList.get(position);
        // The delete view's id selects deletion; a click on any other view of the row opens the
        // book.
        if (view.getId() == R.id.tv_delete_recent) {
            presenter.deleteRecentRead(book.getArticleid() + "", ReaderApplication.user.getUserid() + "");
        } else {
            goReadBookAll(book.getArticleid() + "");
        }
    }

    @Override
    public void readRecent(List<Book> books) {
        // Hides the empty text in case an earlier noRecent showed it.
        tv_no_record.setVisibility(View.GONE);
        bookList.clear();
        bookList.addAll(books);
        recentReadAdapter.notifyDataSetChanged();
    }

    @Override
    public void noRecent(String msg) {
        // Clearing lets the last deleted record disappear when nothing is left.
        bookList.clear();
        recentReadAdapter.notifyDataSetChanged();
        tv_no_record.setVisibility(View.VISIBLE);
    }

    @Override
    public void failure(String msg) {
        // Failures only show a message; the current list stays as it is.
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void deleteRecentReadSuccess(String msg) {
        ToastUtils.showSingleToast(msg);
        getData();
    }

    @Override
    public void deleteRecentReadFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }
}
