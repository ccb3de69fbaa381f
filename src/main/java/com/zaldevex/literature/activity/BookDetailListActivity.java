/*
 * Lists books in one of two modes. Without a "mBookList" extra or with no "position", it shows the
 * handed-over list, or an empty one, as fixed rows with refresh and load-more turned off, and no
 * presenter is created. Otherwise the id of the book at "position" is taken as a section id, and
 * BookDetailListPresenter loads that section page by page into allList; refresh, load-more and the
 * callbacks share page. The static BookListAdapter renders either list and opens a book's detail
 * page through the activity's goDetilsBookAll.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.BookDetailListView;
import com.zaldevex.literature.presenter.BookDetailListPresenter;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选栏目的全部书籍 (extras "titleName", "mBookList"): a section's books handed over by the choice
 * page. A four-grid entry (extra "position" of the tapped item in "mBookList") names its section by
 * its id: that section is loaded page by page (bestChoice/getList). A book opens its detail page.
 */
public class BookDetailListActivity extends BaseAppActivity implements BookDetailListView {
    /**
     * Section id taken from the tapped entry; used by every page request.
     */
    private int section;
    /**
     * Page last requested; 1 means the next result replaces the list.
     */
    private int page = 1;
    private List<Book> allList = new ArrayList<>();
    private BookListAdapter adapter;
    private BookDetailListPresenter presenter;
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
        // The serializable extra is cast without a check to a list of Book.
        List<Book> list = (List<Book>) getIntent().getSerializableExtra("mBookList");
        int position = getIntent().getIntExtra("position", -1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        // In this mode adapter and presenter stay null. That is workable only because refresh and
        // load-more are disabled and no request is ever made.
        if (list == null || position < 0) {
            recyclerView.setAdapter(new BookListAdapter(this, list == null ? new ArrayList<Book>() : list));
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        // position must lie inside the list. For example, position 2 takes list.get(2).getId() as
        // the section; an index past the end throws.
        section = list.get(position).getId();
        // The paged adapter shares allList, which is refilled in place.
        adapter = new BookListAdapter(this, allList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // The refresh and load-more listeners read presenter when they fire; it is
                // assigned below, before the first request.
                presenter.getListBySectionByPage(section, page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                presenter.getListBySectionByPage(section, page);
            }
        });
        presenter = new BookDetailListPresenter(this);
        presenter.getListBySectionByPage(section, page);
    }

    @Override
    public void getListByPageSuc(List<Book> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the rows and later pages append.
        if (page == 1) {
            allList.clear();
        }
        allList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getListByPageFul(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed load-more lowers the page so the next attempt asks for it again; page 1 stays
        // at 1.
        if (page > 1) {
            page--;
        }
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String msg) {
        // Handles errors the same way as getListByPageFul: both loaders stop, the page is rolled
        // back, and a toast is shown.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }
        ToastUtils.showSingleToast(msg);
    }

    /**
     * One book a row: cover, title, author, description.
     */
    public static class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.Holder> {
        private BaseAppActivity activity;
        private List<Book> list;

        /**
         * The list is kept by reference, so the owner's later changes show after
         * notifyDataSetChanged.
         */
        public BookListAdapter(BaseAppActivity activity, List<Book> list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_list, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Book book = list.get(position);
            PicassoUtil.setPiscassoLoadImage(activity, book.getImagefname(), R.mipmap.zw_icon, holder.cover);
            holder.title.setText(book.getTitle());
            holder.author.setText(book.getAuthor());
            holder.content.setText(book.getDescription());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The articleid is turned into a string for the detail-page call.
                    activity.goDetilsBookAll(book.getArticleid() + "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView cover;
            TextView title, author, content;

            Holder(View itemView) {
                super(itemView);
                cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                title = (TextView) itemView.findViewById(R.id.tv_bookName);
                author = (TextView) itemView.findViewById(R.id.tv_author);
                content = (TextView) itemView.findViewById(R.id.tv_bookContent);
            }
        }
    }
}
