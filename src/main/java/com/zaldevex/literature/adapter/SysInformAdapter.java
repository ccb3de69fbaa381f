/*
 * Shows system notices, each with a title, body and date, with no click handling. boundData swaps
 * in the new list and redraws every row. A null list counts as zero rows, so passing null clears
 * the screen.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.SysInformFragmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心-系统通知: title, text and date of each notice.
 */
public class SysInformAdapter extends RecyclerView.Adapter<SysInformAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty so no rows show before data arrives.
     */
    private List<SysInformFragmentBean.DataBeanX.DataBean> list = new ArrayList<>();

    public SysInformAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference. Editing that list later without a notify call leaves
     * the rows out of date.
     */
    public void boundData(List<SysInformFragmentBean.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_inform, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SysInformFragmentBean.DataBeanX.DataBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        holder.dateline.setText(bean.getDateline());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, content, dateline;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            // The notice body goes into the view with id tv_bookContent and the date into
            // tv_date_item.
            content = (TextView) itemView.findViewById(R.id.tv_bookContent);
            dateline = (TextView) itemView.findViewById(R.id.tv_date_item);
        }
    }
}
