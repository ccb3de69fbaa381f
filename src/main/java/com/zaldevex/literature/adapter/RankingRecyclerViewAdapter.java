/*
 * Shows a ranked list of books with cover, title, author and description, and turns a row tap into
 * a callback carrying the Book. setBookList only replaces the list reference and does not call
 * notifyDataSetChanged, so the owner must trigger a refresh after setting data. The is_show flag
 * given to the constructor decides, for every row alike, whether the place number is shown.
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
 * 排行榜列表. is_show "1" shows each book's place number (1, 2, 3, ...).
 */
public class RankingRecyclerViewAdapter extends RecyclerView.Adapter<RankingRecyclerViewAdapter.RankingHolder> {
    private Context context;
    private RecycleItemClickListener recycleItemClickListener;
    /**
     * Compared with "1" on each bind. Any other value, including null, hides the place number.
     */
    private String is_show;
    private List<Book> bookList = new ArrayList<>();

    public RankingRecyclerViewAdapter(Context context, RecycleItemClickListener recycleItemClickListener, String is_show) {
        this.context = context;
        this.recycleItemClickListener = recycleItemClickListener;
        this.is_show = is_show;
    }

    /**
     * Stores the reference as given. A null list is allowed, because getItemCount then reports 0
     * rows.
     */
    public void setBookList(List<Book> bookList) {
        this.bookList = bookList;
    }

    @Override
    public RankingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ranking_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RankingHolder holder, int position) {
        final Book book = bookList.get(position);
        // Visibility is set on every bind, not only when the number is shown, because a recycled
        // holder keeps its previous state.
        holder.ranking_num.setVisibility("1".equals(is_show) ? View.VISIBLE : View.GONE);
        // The place comes from the adapter position, so the list must already be in rank order:
        // position 0 reads "1" and position 9 reads "10".
        holder.ranking_num.setText(String.valueOf(position + 1));
        holder.tv_title.setText(book.getTitle());
        holder.tv_author.setText(book.getAuthor());
        holder.tv_content.setText(book.getDescription());
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, holder.best_choice_book_iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter always passes an empty string as the second argument.
                recycleItemClickListener.onRecycleItemClick(book, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookList == null ? 0 : bookList.size();
    }

    class RankingHolder extends RecyclerView.ViewHolder {
        ImageView best_choice_book_iv;
        TextView ranking_num, tv_title, tv_author, tv_content;

        RankingHolder(View view) {
            super(view);
            best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            ranking_num = (TextView) view.findViewById(R.id.ranking_num);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            // The author goes into the view with id user_name_tv, and the description goes into
            // the view with id tv_author. Changing the layout ids means keeping this pairing.
            tv_author = (TextView) view.findViewById(R.id.user_name_tv);
            tv_content = (TextView) view.findViewById(R.id.tv_author);
        }
    }
}
