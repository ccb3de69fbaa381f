/*
 * Shows a list of ConsumeBean records in a RecyclerView, one row per record with its subject, time
 * and price marked as spending. There is a single view type, and each holder caches its three text
 * views once at creation.
 */
package com.zaldevex.literature.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.ConsumeBean;

import java.util.List;

public class ConsumeRecordRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ConsumeBean> consumeBeanList;

    public ConsumeRecordRecyAdapter(List<ConsumeBean> consumeBeanList) {
        this.consumeBeanList = consumeBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.consume_record_item, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConsumeBean consumeBean = consumeBeanList.get(position);
        ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
        itemViewHolder.consume_info.setText(consumeBean.getSubject());
        itemViewHolder.consume_time.setText(consumeBean.getTime());
        // The minus sign is prepended to the raw price string; for example, "30" shows as "-30".
        itemViewHolder.consume_money.setText("-"+consumeBean.getPrice());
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
        // Reads the caller's list directly, so the list must be non-null and later changes need a
        // notify call to appear.
        return consumeBeanList.size();
    }
}
