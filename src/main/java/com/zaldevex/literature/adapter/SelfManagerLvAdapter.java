/*
 * Backs the bookshelf-management list, where each row shows a Book with a checkbox and the user
 * ticks books to act on them. Checked state lives on the Book objects themselves. A row tap flips
 * isCheck, recounts the checked books across the whole list, reports the count to the
 * CheckListener and calls notifyDataSetChanged, so every checkbox is redrawn from the model. Local
 * and online books fill the row differently, and the reading-progress lines hide when
 * ReaderApplication.user is null.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.CheckListener;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 书架管理的适配器
 * */
@SuppressLint("WrongConstant")
public class SelfManagerLvAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference; a null list reports zero rows.
     */
    private List<Book> list;
    private Context context;
    private LayoutInflater mInflater;

    //接口传值
    private CheckListener checkListener;

    public CheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public SelfManagerLvAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's child views in the convertView's tag so reused rows skip findViewById.
     */
    class ViewHolder {
        public ImageView best_choice_book_iv;
        public TextView tv_title;
        public TextView tv_author;
        public TextView un_read_chapter;
        public TextView has_read_chapter;
        public TextView last_chapter;
        public CheckBox checkbox_manager;
        public View view_dark;
        private ImageView statusImage;//连载状态标志位
        public LinearLayout ll_item;
        public TextView local_book_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches views only for a new row; a recycled convertView brings its holder
        // back through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bookself_lv_manager_item, null);
            viewHolder = new ViewHolder();
            viewHolder.best_choice_book_iv = convertView.findViewById(R.id.best_choice_book_iv);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_author = convertView.findViewById(R.id.tv_content);
            viewHolder.un_read_chapter = convertView.findViewById(R.id.un_read_chapter);
            viewHolder.has_read_chapter = convertView.findViewById(R.id.has_read_chapter);
            viewHolder.last_chapter = convertView.findViewById(R.id.last_chapter);
            viewHolder.checkbox_manager = convertView.findViewById(R.id.checkbox_manager);
            viewHolder.view_dark = convertView.findViewById(R.id.view_dark);
            viewHolder.statusImage = convertView.findViewById(R.id.choice_status_tv);
            viewHolder.ll_item = convertView.findViewById(R.id.ll_item);
            viewHolder.local_book_name = convertView.findViewById(R.id.local_book_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Book book = list.get(position);
        // A reused row keeps its old checkbox state, so the state is always set from the Book
        // here.
        if (book.isCheck()) {
            viewHolder.checkbox_manager.setChecked(true);
        } else {
            viewHolder.checkbox_manager.setChecked(false);
        }
        // A fresh listener is attached on every bind so it captures this position's Book rather
        // than the one the reused row showed earlier.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book.isCheck()) {
                    book.setCheck(false);
                } else {
                    book.setCheck(true);
                }
                // Recounts over the whole list instead of tracking changes: three books with two
                // ticked report 2, and unticking one then reports 1.
                int count = 0;
                for (Book book : list) {
                    if (book.isCheck())
                        count++;
                }
                if (checkListener != null) {
                    checkListener.checkChanged(count);
                }
                // Redraws all rows, which is how the tapped row's checkbox follows the new isCheck
                // value.
                notifyDataSetChanged();
            }
        });
        // Local books hide the serialization badge and the reading progress, and show the local-book
        // cover with their name.
        if (book.isLoacl()) {//本地化
            viewHolder.statusImage.setVisibility(View.GONE);
            // Cancelling stops an online cover still loading for this reused row from replacing
            // the local-book image.
            Picasso.with(context).cancelRequest(viewHolder.best_choice_book_iv);
            viewHolder.best_choice_book_iv.setImageResource(R.mipmap.wifibg_small);
            viewHolder.local_book_name.setText(book.getTitle());
            viewHolder.tv_title.setText(book.getTitle());
            viewHolder.tv_author.setText(book.getAuthor());
            viewHolder.un_read_chapter.setText("");
            viewHolder.has_read_chapter.setText("");
            viewHolder.last_chapter.setText("");
        } else {//线上的
            viewHolder.statusImage.setVisibility(View.VISIBLE);
            // Cleared so a reused row that last showed a local book drops that name.
            viewHolder.local_book_name.setText("");
            final ViewHolder finalViewHolder = viewHolder;
            Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon).into(viewHolder.best_choice_book_iv, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    PicassoUtil.loadErrorReload(context, finalViewHolder.best_choice_book_iv, book.getImagefname(), 4);
                }

            });
            viewHolder.tv_title.setText(book.getTitle());
            viewHolder.tv_author.setText(book.getAuthor());
            // Example: 5 unread chapters and page 12 give "5章未读" and "已读 至12章".
            viewHolder.un_read_chapter.setText(book.getUnread_chapter() + "章未读");
            viewHolder.has_read_chapter.setText("已读 至" + book.getPagenum() + "章");
            viewHolder.last_chapter.setText("最新章节：" + book.getLatest_chapter());

            if ("0".equals(book.getFinishflag())) {
                viewHolder.statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                viewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
            }
        }
        // With no user the progress lines are INVISIBLE rather than GONE, so they keep their space
        // and the row height stays the same.
        if (ReaderApplication.user == null) {
            viewHolder.un_read_chapter.setVisibility(View.INVISIBLE);
            viewHolder.has_read_chapter.setVisibility(View.INVISIBLE);
            viewHolder.last_chapter.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.un_read_chapter.setVisibility(View.VISIBLE);
            viewHolder.has_read_chapter.setVisibility(View.VISIBLE);
            viewHolder.last_chapter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
