/*
 * Lists the books of one topic with cover, title, author and description. boundData replaces the
 * list and redraws every row. Tapping a row calls goDetilsBookAll on the host activity with the
 * book's article id. This requires the Context given to the constructor to be a BaseAppActivity;
 * otherwise the cast in the click handler throws a ClassCastException.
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
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题书单: the books of one topic; a tap opens the book's detail page.
 */
public class SpecialZtMoreAdapter extends RecyclerView.Adapter<SpecialZtMoreAdapter.MoreHolder> {
    private Context context;
    /**
     * Starts empty, so the count is 0 before the first boundData. getItemCount has no null check,
     * so boundData must not receive null.
     */
    private List<SpecialMoreBean.DataBean> list = new ArrayList<>();

    public SpecialZtMoreAdapter(Context context) {
        this.context = context;
    }

    public void boundData(List<SpecialMoreBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MoreHolder holder, int position) {
        final SpecialMoreBean.DataBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_author.setText(bean.getAuthor());
        holder.tv_content.setText(bean.getDescription());
        // Passes the cover name, zw_icon as the placeholder resource, and the target ImageView to
        // PicassoUtil.
        PicassoUtil.setPiscassoLoadImage(context, bean.getImagefname(), R.mipmap.zw_icon, holder.best_choice_book_iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAppActivity) context).goDetilsBookAll(bean.getArticleid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MoreHolder extends RecyclerView.ViewHolder {
        ImageView best_choice_book_iv;
        TextView tv_title, tv_author, tv_content;

        MoreHolder(View view) {
            super(view);
            best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            // The description goes into the view with id tv_author and the author into
            // user_name_tv, the same pairing the ranking rows use.
            tv_content = (TextView) view.findViewById(R.id.tv_author);
            tv_author = (TextView) view.findViewById(R.id.user_name_tv);
        }
    }
}
