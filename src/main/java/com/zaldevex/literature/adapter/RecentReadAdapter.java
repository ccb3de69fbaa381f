/*
 * Lists recently read books, each with a cover, title, author and delete control. The list is
 * given once in the constructor and kept by reference, so the owner edits that same list and
 * notifies the adapter after removing an entry. On each bind, one click handler is shared by the
 * row and the delete control, and the listener tells the two apart by the View it receives.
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
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 最近阅读的书：封面、书名、作者、删除按钮。The row and the delete button report to the listener
 * with the row position (the view tells which one was tapped).
 */
public class RecentReadAdapter extends RecyclerView.Adapter<RecentReadAdapter.RecentViewHolder> {
    private Context context;
    /**
     * Must be non-null, because getItemCount calls size() without a check.
     */
    private List<Book> list;
    private RecyclerItemBtClickListener listener;

    public RecentReadAdapter(Context context, List<Book> list, RecyclerItemBtClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own Context rather than the parent's, so rows take that
        // Context's theme.
        return new RecentViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_recent_read, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, final int position) {
        Book book = list.get(position);
        holder.tv_book_name.setText(book.getTitle());
        holder.tv_author.setText(book.getAuthor());
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, holder.iv_book_photo1);
        // A new handler is made on each bind so that it captures this row's position at bind time.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClick(v, position);
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
        holder.tv_delete_recent.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RecentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_book_photo1;
        TextView tv_book_name;
        TextView tv_author;
        TextView tv_delete_recent;

        public RecentViewHolder(View itemView) {
            super(itemView);
            iv_book_photo1 = (ImageView) itemView.findViewById(R.id.iv_book_photo1);
            tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            tv_delete_recent = (TextView) itemView.findViewById(R.id.tv_delete_recent);
        }
    }
}
