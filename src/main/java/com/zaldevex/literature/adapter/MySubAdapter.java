/*
 * Binds the auto-subscribed books to RecyclerView rows and routes taps on the row and on its
 * cancel button through one shared click handler. The listener receives the tapped view and the
 * position captured when the row was bound, so it must tell the two taps apart by the view and
 * look the book up in the same list. The list is kept by reference and the listener is called
 * without a null check, so one must be supplied.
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
 * 自动订阅的书：封面、书名、作者、取消按钮。The row and the cancel button report to the listener
 * with the row position (the view tells which one was tapped).
 */
public class MySubAdapter extends RecyclerView.Adapter<MySubAdapter.SubViewHolder> {
    private Context context;
    private List<Book> list;
    private RecyclerItemBtClickListener listener;

    public MySubAdapter(Context context, List<Book> list, RecyclerItemBtClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_my_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, final int position) {
        Book book = list.get(position);
        holder.tv_book_name.setText(book.getTitle());
        holder.tv_author.setText(book.getAuthor());
        PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, holder.iv_book_photo1);
        // One handler instance serves both views, so the row and the cancel button report the same
        // position and differ only in v.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value at bind time; after the list changes it is current again
                // only once the rows are rebound.
                listener.onTitleClick(v, position);
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
        holder.tv_cancel_sub.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // Unlike the shelf adapter, a null list is not handled here.
        return list.size();
    }

    class SubViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_book_photo1;
        TextView tv_book_name;
        TextView tv_author;
        TextView tv_cancel_sub;

        public SubViewHolder(View itemView) {
            super(itemView);
            iv_book_photo1 = (ImageView) itemView.findViewById(R.id.iv_book_photo1);
            tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            tv_cancel_sub = (TextView) itemView.findViewById(R.id.tv_cancel_sub);
        }
    }
}
