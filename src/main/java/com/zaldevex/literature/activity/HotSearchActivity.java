/*
 * Fetches the week's hot-search list once, on create, through SearchPresenter, which reports back
 * through getHotList. The result replaces the adapter's books and the whole list redraws. Tapping
 * a row opens that book's detail page by its article id.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.RankingRecyclerViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.IHotSearchWeekView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.presenter.SearchPresenter;

import java.util.List;

/**
 * 本周热搜: the books searched most this week, numbered; a book opens its detail page.
 */
public class HotSearchActivity extends BaseAppActivity implements IHotSearchWeekView, RecycleItemClickListener {
    private RankingRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_search);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity serves as both the context and the item-click listener of the ranking
        // adapter.
        adapter = new RankingRecyclerViewAdapter(this, this, "1");
        recyclerView.setAdapter(adapter);
        new SearchPresenter(this).hotList();
    }

    @Override
    public void getHotList(List<Book> info) {
        adapter.setBookList(info);
        // A full redraw, because the whole list is replaced rather than appended to.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecycleItemClick(Book book, String msg) {
        goDetilsBookAll(book.getArticleid() + "");
    }

    /**
     * Title taps do nothing on this screen.
     */
    @Override
    public void onTitleClick(List<Book> data, String msg) {
    }
}
