/*
 * Shows each recharge record as subject, time and amount, using the consumption record row layout.
 * The list is given once in the constructor and read directly on every bind. No method replaces
 * it, so the owner changes that same list and notifies the adapter. There is a single view type,
 * so every holder is an ItemViewHolder.
 */
package com.zaldevex.literature.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.RechagedRecordBean;

import java.util.List;

/**
 * Lists recharge records, in the row layout of the consumption records.
 */
public class RechagedRecordRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by reference. A null list would fail in getItemCount.
     */
    private List<RechagedRecordBean> rechagedRecordBeanList;

    public RechagedRecordRecyAdapter(List<RechagedRecordBean> rechagedRecordBeanList) {
        this.rechagedRecordBeanList = rechagedRecordBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.consume_record_item, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The amount is shown with a leading plus sign: "30" becomes "+30", and a null amount
        // would read "+null" through string concatenation.
        RechagedRecordBean bean = rechagedRecordBeanList.get(position);
        // The cast holds because onCreateViewHolder only ever builds an ItemViewHolder.
        ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
        itemViewHolder.consume_info.setText(bean.getSubject());
        itemViewHolder.consume_time.setText(bean.getTime());
        // 充值为收入
        itemViewHolder.consume_money.setText("+" + bean.getMoney());
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView consume_info;
        public TextView consume_time;
        public TextView consume_money;

        public ItemViewHolder(View itemView) {
            super(itemView);
            consume_info = ((TextView) itemView.findViewById(R.id.consume_info));
            consume_time = ((TextView) itemView.findViewById(R.id.consume_time));
            consume_money = ((TextView) itemView.findViewById(R.id.consume_money));
        }
    }

    @Override
    public int getItemCount() {
        return rechagedRecordBeanList.size();
    }
}
