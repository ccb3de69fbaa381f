/*
 * Shows shelf books as RecyclerView rows and runs a per-row countdown for books whose expiration
 * time is non-zero. Timers live in leftTimeMap, keyed by the row's countdown TextView, so a
 * recycled row reuses its key: setData first cancels whatever timer that view was running, then
 * starts at most one new one. cancelAllTimers stops every tracked countdown and empties the map,
 * so the host should call it when the list goes away. The list is kept by reference, and clicks
 * and long clicks pass the bound Book and view to the optional listener.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TextViewTimeCountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书架 列表模式: one row per book with its cover, progress, latest chapter, update badge and the
 * limited-free countdown; the list form of BookShelfGridTwoAdapter.
 */
public class BookShelfSelfTwoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Book> list;
    /**
     * One entry per countdown TextView that currently has a timer; it never holds more entries
     * than row views created.
     */
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<>();
    private BookShelfAllViewListener bookShelfAllViewListener;

    public BookShelfSelfTwoAdapter(Context context, List<Book> list, BookShelfAllViewListener bookShelfAllViewListener) {
        this.context = context;
        this.list = list;
        this.bookShelfAllViewListener = bookShelfAllViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookShelfListViewHolder(LayoutInflater.from(context).inflate(R.layout.book_self_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BookShelfListViewHolder) holder).setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty shelf instead of an exception.
        return list == null ? 0 : list.size();
    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {
        // Each timer is cancelled before the map is cleared, since once cleared the adapter has no
        // reference left to stop it.
        for (Map.Entry<TextView, TextViewTimeCountUtil> entry : leftTimeMap.entrySet()) {
            entry.getValue().cancel();
        }
        leftTimeMap.clear();
    }

    class BookShelfListViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBookPhoto;
        ImageView ivUpdateBook;
        TextView tvBookName;
        TextView tvChapter;
        TextView tvLastChapter;
        TextView downTime;

        BookShelfListViewHolder(View view) {
            super(view);
            ivBookPhoto = (ImageView) view.findViewById(R.id.iv_book_photo);
            ivUpdateBook = (ImageView) view.findViewById(R.id.iv_updateBook);
            tvBookName = (TextView) view.findViewById(R.id.tv_book_name);
            tvChapter = (TextView) view.findViewById(R.id.tv_chapter);
            tvLastChapter = (TextView) view.findViewById(R.id.last_chapter);
            downTime = (TextView) view.findViewById(R.id.singlineTextView);
        }

        void setData(final Book book) {
            // The holder may have been showing another book, so its old countdown is stopped
            // before anything is bound; otherwise two timers could write into the same TextView.
            TextViewTimeCountUtil old = leftTimeMap.remove(downTime);
            if (old != null) {
                old.cancel();
            }
            if (book.getExpiration_time() != 0) {
                downTime.setVisibility(View.VISIBLE);
                // The expiration time is in seconds and is cast to long before multiplying, so
                // 3600 becomes 3,600,000 ms without int overflow, ticking once per second.
                TextViewTimeCountUtil timeCount = new TextViewTimeCountUtil((long) (book.getExpiration_time()) * 1000, 1000, downTime, "shujia");
                timeCount.start();
                leftTimeMap.put(downTime, timeCount);
            } else {
                downTime.setVisibility(View.GONE);
            }
            tvBookName.setText(book.getTitle());
            ivUpdateBook.setVisibility(TextUtils.isEmpty(book.getUpdateStatueArticleids()) ? View.GONE : View.VISIBLE);
            if (book.isLoacl()) {
                ivBookPhoto.setImageResource(R.mipmap.wifibg_small);
                tvChapter.setText("本地书籍");
                tvLastChapter.setText("");
            } else {
                PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, ivBookPhoto);
                // A page number of 0 is shown as 1, so pagenum 0 with 120 chapters reads "1/120章".
                tvChapter.setText((book.getPagenum() == 0 ? 1 : book.getPagenum()) + "/" + book.getAll_chapter() + "章");
                // a recommendation has no latest chapter
                tvLastChapter.setText(TextUtils.isEmpty(book.getLatest_chapter()) ? "推荐" : "最新章节：" + book.getLatest_chapter());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bookShelfAllViewListener != null) {
                        bookShelfAllViewListener.onItemClick(book, view);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (bookShelfAllViewListener != null) {
                        bookShelfAllViewListener.onItemLongClick(book, view);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }
}
