/*
 * Fills a RecyclerView with search-result books, one row per Book in the list the caller passes
 * in, which is kept by reference rather than copied. onBindViewHolder draws the cover through
 * Picasso, the description, up to two tag labels via updateUi and a status icon. It also colors
 * every literal occurrence of the current keyWrold in the title and author. The caller sets
 * keyWrold before refreshing the adapter to change what is highlighted, and sets a
 * RecycleItemClickListener to receive the Book under a tapped row.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索结果recyclerview的适配器
 */

public class SearchReultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by reference with the caller, so changes to it must be followed by the matching
     * notify call for rows to update.
     */
    private List<Book> list;
    private Context context;
    /**
     * The highlight keyword; empty means no highlighting. It must not be null, because
     * onBindViewHolder calls equals on it.
     */
    private String keyWrold = "";

    public String getKeyWrold() {
        return keyWrold;
    }

    public void setKeyWrold(String keyWrold) {
        this.keyWrold = keyWrold;
    }

    //构造方法，传入数据
    public SearchReultRecyclerViewAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private RecycleItemClickListener recycleItemClickListener;

    public RecycleItemClickListener getRecycleItemClickListener() {
        return recycleItemClickListener;
    }

    public void setRecycleItemClickListener(RecycleItemClickListener recycleItemClickListener) {
        this.recycleItemClickListener = recycleItemClickListener;
    }

    //重写的自定义ViewHolder
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusImage;
        public ImageView best_choice_book_iv;
        public ImageView baoyue;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_author;
        private FlowLayout flowLayout;
        private TextView choice_vip_tv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.choice_status_tv);
            best_choice_book_iv = itemView.findViewById(R.id.best_choice_book_iv);
            baoyue = itemView.findViewById(R.id.baoyue_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_author);
            tv_author = itemView.findViewById(R.id.user_name_tv);
            flowLayout = itemView.findViewById(R.id.fl);
            choice_vip_tv = itemView.findViewById(R.id.choice_vip_tv);
            // Attached once per holder; it reads the row's adapter position at tap time, so it
            // still picks the right Book after the holder is rebound. NO_POSITION, for example
            // while the row is being removed, is ignored, and both branches report the Book with
            // an empty string.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recycleItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (best_choice_book_iv.getDrawable() != null) {
                            ((BitmapDrawable) (best_choice_book_iv.getDrawable())).getBitmap();
                            recycleItemClickListener.onRecycleItemClick(list.get(getAdapterPosition()), "");
                        } else {
                            recycleItemClickListener.onRecycleItemClick(list.get(getAdapterPosition()), "");
                        }
                    }
                }
            });
        }
    }

    //创建ViewHolder并返回，这里是加装item布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same row layout, so every view type gets an identical
        // ItemViewHolder.
        switch (viewType) {
            case 1:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_recycle_item, parent, false));
            default:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_recycle_item, parent, false));
        }
    }

    //绑定数据
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Book book = list.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Holders are recycled, so the badge is reset to visible on every bind and hidden again
        // only when bookMark is exactly "1"; null, empty or any other value keeps it shown.
        itemViewHolder.baoyue.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(book.getBookMark())) {
            if (book.getBookMark().equals("1")) {
                itemViewHolder.baoyue.setVisibility(View.GONE);
            }
        }
        itemViewHolder.tv_content.setText(book.getDescription());
        if (!StringUtils.isBlank(book.getImagefname()))
            Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon).into(itemViewHolder.best_choice_book_iv, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // A failed cover load is handed to PicassoUtil.loadErrorReload with the same
                    // view and URL.
                    PicassoUtil.loadErrorReload(context, itemViewHolder.best_choice_book_iv, book.getImagefname(), 4);
                }

            });
        else {
            // Cancelling first stops a load still pending for the book this recycled holder showed
            // before from overwriting the placeholder.
            Picasso.with(context).cancelRequest(itemViewHolder.best_choice_book_iv);
            itemViewHolder.best_choice_book_iv.setImageResource(R.mipmap.zw_icon);
        }
        // Tags are rebuilt on every bind; see updateUi.
        updateUi(book.getKeyword(), itemViewHolder);
        final String title = book.getTitle();
        // The title is colored only when the keyword is non-empty, has none of the listed bracket
        // or question-mark characters, and the title itself is non-empty; every other case sets
        // the plain title.
        if (!keyWrold.equals("")) {
            String s = keyWrold + "";
            // 关键词含有正则特殊字符时标题不高亮
            if (!s.contains(":)") && !s.contains("{}") && !s.contains("()") && !s.contains("{") && !s.contains("}") && !s.contains("(") && !s.contains(")") && !s.contains("?")) {
                // The keyword is matched literally, as the server's search does. In the title "三体三",
                // the keyword "三" colors the ranges [0,1) and [2,3).
                Pattern pattern = Pattern.compile(Pattern.quote(s));//关键词按字面匹配
                if (!TextUtils.isEmpty(title)) {
                    Matcher matcher = pattern.matcher(title);//匹配的数据
                    SpannableString spannableString = new SpannableString(title);
                    while (matcher.find()) {
                        if (title.contains(matcher.group())) {
                            // Reads the color resource in its text form so parseColor can parse
                            // it; the method's ResourceType lint suppression covers this call.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common))), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    itemViewHolder.tv_title.setText(spannableString);
                } else {
                    itemViewHolder.tv_title.setText(title);
                }
            } else {
                itemViewHolder.tv_title.setText(title);
            }
        } else {
            itemViewHolder.tv_title.setText(title);
        }

        String bookAuthor = book.getAuthor();
        // Unlike the title, the author gets no special-character check; the quoted pattern matches
        // the keyword literally, so an author "Ann Ann" with keyword "Ann" gets two colored
        // ranges.
        if (!keyWrold.equals("")) {
            Pattern pattern = Pattern.compile(Pattern.quote(keyWrold + ""));//关键词按字面匹配
            if (!TextUtils.isEmpty(bookAuthor)) {
                Matcher matcher = pattern.matcher(bookAuthor);//匹配的数据
                SpannableString spannableString = new SpannableString(bookAuthor);
                while (matcher.find()) {
                    if (bookAuthor.contains(matcher.group())) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common))), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                itemViewHolder.tv_author.setText(spannableString);
            } else {
                itemViewHolder.tv_author.setText(bookAuthor);
            }
        } else {
            itemViewHolder.tv_author.setText(bookAuthor);
        }

        // Only the exact string "0" selects the first status icon; any other value, null included,
        // selects the second.
        if ("0".equals(book.getFinishflag())) {
            itemViewHolder.statusImage.setImageResource(R.mipmap.lzz_icon);
        } else {
            itemViewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
        }

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears the FlowLayout first so a recycled row drops the previous book's tags, then adds one
     * small styled TextView for each of at most the first two labels. For ["a","b","c"] only "a"
     * and "b" appear, and a null or empty list leaves the layout empty.
     */
    private void updateUi(List<String> lables, ItemViewHolder holder) {
        holder.flowLayout.removeAllViews();
        if (lables == null || lables.size() == 0) {
            return;
        }
        int size = lables.size();
        if (size > 2) {
            size = 2;
        }
        for (int i = 0; i < size; i++) {
            String lable = lables.get(i);
            TextView tv = new TextView(context);
            tv.setText(lable);
            tv.setTextSize(10);
            // LinearLayout params are used so margins can be set; setMargins and setPadding below
            // take raw pixels, not dp.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            ((LinearLayout.LayoutParams) params).setMargins(8, 0, 8, 0);
            tv.setPadding(10, 0, 10, 0);
            tv.setTextSize(10);
            tv.setTextColor(Color.parseColor("#95C1e3"));
            tv.setBackgroundResource(R.drawable.carfull_choice);
            holder.flowLayout.addView(tv);
        }
    }
}
