/*
 * Shows a paged list of books fetched through BookDetailListShortPresenter. Pull-to-refresh
 * reloads page 1 and load-more asks for the next page. The `page` field is shared by the two
 * listeners and the view callbacks. The listeners change it before each request, the success
 * callback uses it to choose between replacing and appending, and the failure callbacks roll it
 * back. The adapter holds the same ArrayList as `allList`, so the callbacks change that list in
 * place and then notify the adapter.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.BookDetailListShortView;
import com.zaldevex.literature.presenter.BookDetailListShortPresenter;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 短篇专区: short books page by page (bestChoice/getShortBook); a book opens its detail page.
 */
public class BookDetailListShortActivity extends BaseAppActivity implements BookDetailListShortView {
    /**
     * One-based page number of the last request. Load-more raises it before asking, and a failure
     * lowers it again but never below 1. For example, at page 3 load-more requests page 4; if that
     * fails, page goes back to 3 and the next load-more asks for 4 again.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list object, so it must be cleared and filled in place,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<Book> allList = new ArrayList<>();
    private BookDetailListActivity.BookListAdapter adapter;
    private BookDetailListShortPresenter presenter;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("titleName"));
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookDetailListActivity.BookListAdapter(this, allList);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getShortBookSuc clear the list instead of appending to
                // it.
                page = 1;
                presenter.getShortBook(page, "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the success and failure callbacks can tell
                // which page was asked for.
                page++;
                presenter.getShortBook(page, "");
            }
        });
        presenter = new BookDetailListShortPresenter(this);
        // First load is page 1, with the same empty second argument the listeners use.
        presenter.getShortBook(page, "");
    }

    @Override
    public void getShortBookSuc(List<Book> data) {
        // The callback cannot tell whether a refresh or a load-more started the request, so it
        // ends both.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 means a first load or a refresh, so the new data replaces the old rows; any other
        // page is appended.
        if (page == 1) {
            allList.clear();
        }
        allList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getShortBookFul(String msg) {
        // Rolls back the load-more increment so the same page is asked for again next time; page 1
        // stays at 1.
        if (page > 1) page--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String msg) {
        // Same rollback for request errors, keeping `page` equal to the last page that actually
        // loaded.
        if (page > 1) page--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showSingleToast(msg);
    }
}
