/*
 * Shows the first comment banner and a paged list of books, each with its latest comment. onCreate
 * wires refresh and load-more, which share page with the callbacks, then creates
 * BookCommentSquarePresenter and requests the banner and page 1 independently. getCommentSquareSuc
 * replaces or appends rows in allList, and getCommentSquareFul rolls the page back. The inner
 * SquareAdapter reads allList from the activity, so each change is followed by
 * notifyDataSetChanged. A row opens AllCommentActivity for its book, and the banner opens
 * AdvActivity with its link.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.zaldevex.literature.bean.BookCommentSquareBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.interfaceView.BookCommentSquareView;
import com.zaldevex.literature.presenter.BookCommentSquarePresenter;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 书评广场: a banner and the books with their newest comment; a book opens its comments.
 */
@SuppressLint("WrongConstant")
public class BookCommentSquareActivity extends BaseAppActivity implements BookCommentSquareView {
    /**
     * Page last requested; 1 means the next result replaces the list.
     */
    private int page = 1;
    /**
     * SquareAdapter indexes this list directly, so it must only be changed together with
     * notifyDataSetChanged.
     */
    private List<BookCommentSquareBean.DataBean> allList = new ArrayList<>();
    private BookCommentSquarePresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tvBanner;
    private TextView tv;
    private SquareAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_square);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv = (TextView) findViewById(R.id.tv);
        tvBanner = (TextView) findViewById(R.id.tv_hot_books);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is a non-static inner class bound to this activity's allList.
        adapter = new SquareAdapter();
        recyclerView.setAdapter(adapter);
        // The listeners read presenter only when a gesture fires. It is assigned further down in
        // onCreate, before the first request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.getCommentSquare(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                presenter.getCommentSquare(page);
            }
        });
        presenter = new BookCommentSquarePresenter(this);
        // The banner and the list are requested separately, and their callbacks can arrive in
        // either order.
        presenter.getCommentBanner();
        presenter.getCommentSquare(page);
    }

    @Override
    public void getCommentBannerSuc(List<TopBanner> data) {
        // A null or empty banner list hides the banner text.
        if (data == null || data.size() == 0) {
            tvBanner.setVisibility(View.GONE);
            return;
        }
        // Only the first banner is used. It is final so the click listener can read it.
        final TopBanner banner = data.get(0);
        tvBanner.setVisibility(View.VISIBLE);
        tvBanner.setText(banner.getTitle());
        tvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookCommentSquareActivity.this, AdvActivity.class);
                // The banner's link and title go to AdvActivity as extras "url" and "title".
                intent.putExtra("url", banner.getLink());
                intent.putExtra("title", banner.getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getCommentBannerFul(String msg) {
        tvBanner.setVisibility(View.GONE);
    }

    @Override
    public void getCommentSquareSuc(List<BookCommentSquareBean.DataBean> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the rows and later pages append.
        if (page == 1) {
            allList.clear();
        }
        allList.addAll(data);
        // tv is the empty-state message, shown only when no rows are held.
        tv.setVisibility(allList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCommentSquareFul(String msg) {
        // A failed load-more lowers the page so the next attempt asks for it again. For example,
        // if page 3 fails, page goes back to 2 and the next load-more requests 3. A failed page 1
        // stays at 1.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        tv.setVisibility(allList.size() == 0 ? View.VISIBLE : View.GONE);
        ToastUtils.showSingleToast(msg);
    }

    class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_square, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The bean is final so the row's click listener opens the book it was bound with.
            final BookCommentSquareBean.DataBean bean = allList.get(position);
            PicassoUtil.setPiscassoLoadImage(BookCommentSquareActivity.this, bean.getImagefname(), R.mipmap.zw_icon, holder.cover);
            holder.title.setText(bean.getTitle());
            // The post count is shown with the "条书评" suffix.
            holder.count.setText(bean.getPostsCount() + "条书评");
            holder.nickname.setText(bean.getNickname());
            holder.message.setText(bean.getMessage());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BookCommentSquareActivity.this, AllCommentActivity.class);
                    // The book's articleid is passed as "bookid", the extra AllCommentActivity
                    // reads.
                    intent.putExtra("bookid", bean.getArticleid());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return allList.size();
        }

        /**
         * Caches the five child views so binding does not search the layout again.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView cover;
            TextView title, count, nickname, message;

            Holder(View itemView) {
                super(itemView);
                cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                title = (TextView) itemView.findViewById(R.id.tv_bookName);
                count = (TextView) itemView.findViewById(R.id.reply_nums);
                nickname = (TextView) itemView.findViewById(R.id.tv_user_name_item);
                message = (TextView) itemView.findViewById(R.id.comment_content_item);
            }
        }
    }
}
