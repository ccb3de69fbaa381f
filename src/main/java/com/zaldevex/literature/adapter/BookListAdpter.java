/*
 * Binds a copy of a book list to RecyclerView rows, each showing cover, title, author, description
 * and two status icons, and hands the tapped Book to the click listener. The adapter owns its own
 * ArrayList: the constructor and boundData copy the caller's items in, so later edits to the
 * caller's list show only after another boundData call. Each row's click handler captures the Book
 * bound to it, not the position.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书单列表 (the short-story channel): cover, title, author and summary; a tap goes to the listener.
 */
public class BookListAdpter extends RecyclerView.Adapter<BookListAdpter.BookHolder> {
    private Context context;
    private RecycleItemClickListener recycleItemClickListener;
    private List<Book> bookList = new ArrayList<>();

    public BookListAdpter(Context context, RecycleItemClickListener recycleItemClickListener, List<Book> bookList) {
        this.context = context;
        this.recycleItemClickListener = recycleItemClickListener;
        // Copies the caller's items rather than keeping the caller's list; a null list throws
        // here.
        this.bookList.addAll(bookList);
    }

    /**
     * Replaces the contents in place and redraws every row; clearing first means the new list
     * becomes the whole data instead of being appended.
     */
    public void boundData(List<Book> bookList) {
        this.bookList.clear();
        this.bookList.addAll(bookList);
        notifyDataSetChanged();
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        final Book book = bookList.get(position);
        // The icon is hidden only when the mark is exactly "1"; any other value, including null,
        // shows it.
        holder.baoyue.setVisibility("1".equals(book.getBookMark()) ? View.GONE : View.VISIBLE);
        holder.tv_title.setText(book.getTitle());
        holder.tv_author.setText(book.getAuthor());
        holder.tv_content.setText(book.getDescription());
        // Only finishflag "0" selects lzz_icon; every other value, null included, selects
        // ywj_icon.
        holder.statusImage.setImageResource("0".equals(book.getFinishflag()) ? R.mipmap.lzz_icon : R.mipmap.ywj_icon);
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, holder.best_choice_book_iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is always an empty string from this adapter.
                recycleItemClickListener.onRecycleItemClick(book, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }

    class BookHolder extends RecyclerView.ViewHolder {
        ImageView best_choice_book_iv, baoyue, statusImage;
        TextView tv_title, tv_author, tv_content;

        BookHolder(View view) {
            super(view);
            best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) view.findViewById(R.id.baoyue_icon);
            statusImage = (ImageView) view.findViewById(R.id.choice_status_tv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_author);
            tv_author = (TextView) view.findViewById(R.id.user_name_tv);
        }
    }
}
