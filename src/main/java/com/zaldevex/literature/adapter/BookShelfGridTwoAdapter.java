/*
 * Shows shelf books as grid cells, one per entry of the list passed in. Each cell shows a cover,
 * title, chapter progress, score, update and recommendation marks, and a live countdown when the
 * book's expiration time is non-zero. Each bind of BookShelfGridViewHolder.setData starts that
 * countdown through initTimeText and records it in leftTimeMap, keyed by the countdown TextView,
 * so a recycled cell stops its earlier timer before a new one starts. cancelAllTimers stops every
 * recorded countdown and empties the map. Clicks and long clicks on the cover go to the listener
 * together with the bound book.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TextViewTimeCountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书架 九宫格
 */

@SuppressLint("WrongConstant")
public class BookShelfGridTwoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stored as given, so changes the caller makes to this list show up on the next bind.
     */
    private List<Book> list;
    /**
     * 计时器列表  可用于计时器停止
     */
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<>();
    private BookShelfAllViewListener bookShelfAllViewListener;

    public BookShelfGridTwoAdapter(Context context, List<Book> list, BookShelfAllViewListener bookShelfAllViewListener) {
        this.list = list;
        this.context = context;
        this.bookShelfAllViewListener = bookShelfAllViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookShelfGridViewHolder(LayoutInflater.from(context).inflate(R.layout.book_self_gridview_item, null), bookShelfAllViewListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BookShelfGridViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {
        // A failing cancel is swallowed so the remaining timers are still stopped; the map is then
        // emptied, so a repeat call does nothing until new countdowns start.
        for (Map.Entry<TextView, TextViewTimeCountUtil> entry : leftTimeMap.entrySet()) {
            try {
                entry.getValue().cancel();
            } catch (Exception e) {

            }
        }
        leftTimeMap.clear();
    }

    class BookShelfGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_book_photo)
        ImageView ivBookPhoto;
        @BindView(R.id.checkbox_manager)
        CheckBox checkboxManager;
        @BindView(R.id.singlineTextView)
        TextView downTime;
        @BindView(R.id.tag_tuijian)
        ImageView tagTuijian;
        @BindView(R.id.view_dark)
        View viewDark;
        @BindView(R.id.rl_book_photo)
        RelativeLayout rlBookPhoto;
        @BindView(R.id.tv_book_name)
        TextView tvBookName;
        @BindView(R.id.tv_chapter)
        TextView tv_chapter;
        @BindView(R.id.tv_gralde)
        TextView tvGradle;
        @BindView(R.id.iv_updateBook)
        ImageView iv_updateBook;


        private BookShelfAllViewListener bookShelfAllViewListener;

        public BookShelfGridViewHolder(View view, BookShelfAllViewListener bookShelfAllViewListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.bookShelfAllViewListener = bookShelfAllViewListener;
        }

        public void setData(int position) {
            final Book book = list.get(position);
            /**
             * 倒计时显示
             */
            initTimeText(book, downTime);
            /**
             * 限免图书或没有评分时不显示评分
             */
            if (book.getExpiration_time() != 0 || TextUtils.isEmpty(book.getGrade()) || book.getGrade().equals("0")) {
                tvGradle.setVisibility(View.GONE);
            } else {
                // Example: grade "8.5" with expiration 0 shows "8.5 分"; any non-zero expiration
                // hides the score even when a grade exists.
                tvGradle.setVisibility(View.VISIBLE);
                tvGradle.setText(book.getGrade() + " 分");
            }
            /**
             * 图书是否更新显示
             */
            if (!TextUtils.isEmpty(book.getUpdateStatueArticleids())) {
                iv_updateBook.setVisibility(View.VISIBLE);
            } else {
                iv_updateBook.setVisibility(View.GONE);
            }
            /**
             * 是否是推荐书籍的显示
             */
            if (TextUtils.isEmpty(book.getLatest_chapter())) {
                tagTuijian.setVisibility(View.VISIBLE);
            } else {
                tagTuijian.setVisibility(View.GONE);
            }
            /**
             * 显示看到第几章 共几章
             */
            if (book.getPagenum() == 0) {
                // A pagenum of 0 is shown as chapter 1: pagenum 0 with 120 chapters reads
                // "1/120章", and pagenum 5 reads "5/120章".
                tv_chapter.setText("1/" + book.getAll_chapter() + "章");
            } else {
                tv_chapter.setText(book.getPagenum() + "/" + book.getAll_chapter() + "章");
            }
            // Local books hide the management checkbox and get a built-in cover chosen by file
            // suffix; only an all-lower or all-upper "epub" ending matches, so a path ending in
            // "Epub" gets the other icon.
            if (book.isLoacl()) {
                checkboxManager.setVisibility(View.GONE);
                tvBookName.setText(book.getTitle());
                if (book.getLocalFile().getAbsolutePath().endsWith("epub") || book.getLocalFile().getAbsolutePath().endsWith("EPUB")) {
                    ivBookPhoto.setImageResource(R.mipmap.wifibg_small);
                } else {
                    ivBookPhoto.setImageResource(R.mipmap.zw_icon);
                }
            } else {
                PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, ivBookPhoto);
            }

            tvBookName.setText(book.getTitle());


            // Both listeners capture the final book of this bind and are set again on every bind,
            // so a recycled cell reports its current book.
            rlBookPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bookShelfAllViewListener != null) {
                        bookShelfAllViewListener.onItemClick(book, view);
                    }
                }
            });
            rlBookPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (bookShelfAllViewListener != null) {
                        bookShelfAllViewListener.onItemLongClick(book, view);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        /**
         * 显示限免图书的限免时间(要注意回收)
         *
         * @param book     book对象
         * @param timeview 时间显示的TextView
         */
        private void initTimeText(Book book, TextView timeview) {
            // The lookup uses the TextView, which a recycled holder reuses, so the countdown left
            // from the cell's previous book is found and stopped first.
            TextViewTimeCountUtil realTimeCount = leftTimeMap.get(timeview);
            if (realTimeCount != null) {
                //使之前的时间事件停止 回收
                realTimeCount.cancel();
            }
            if (book.getExpiration_time() != 0) {
                //需要显示时间，但还没有初始化倒计时的task，则初始化，并加到map中方便在ViewHolder中回收
                timeview.setVisibility(View.VISIBLE);
                // The expiration value is widened to long before multiplying, so the product is
                // computed in long arithmetic; for example, 3600 becomes 3,600,000.
                long mills = (long) (book.getExpiration_time()) * 1000;
                TextViewTimeCountUtil timeCount = new TextViewTimeCountUtil(mills, 1000, timeview, "shujia");
                timeCount.start();
                // Recording the timer lets the next bind of this view, or cancelAllTimers, stop
                // it.
                leftTimeMap.put(timeview, timeCount);
            } else {
                //不需要显示时间，则隐藏时间显示
                timeview.setVisibility(View.GONE);
            }
        }
    }
}
