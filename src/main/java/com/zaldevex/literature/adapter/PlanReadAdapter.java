/*
 * Turns the reward steps of a reading plan into RecyclerView rows. The owner builds it with a
 * click listener and then passes each server response to boundData, which swaps the backing list
 * and redraws every row. onBindViewHolder maps each step's status string to the button's label and
 * enabled state. Each button reports to the listener with the adapter position it was bound at, so
 * the owner looks the step up in its own copy of the data.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.PlanReadBean;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读计划的奖励: one row per step (minutes to read, reward). Only a step with status "1" can be
 * claimed; its button reports the row's position.
 */
public class PlanReadAdapter extends RecyclerView.Adapter<PlanReadAdapter.PlanHolder> {
    private Context context;
    private RecyclerItemBtClickListener listener;
    /**
     * Starts empty so getItemCount returns 0 before boundData is first called.
     */
    private List<PlanReadBean.DataBean.RewardlistBean> list = new ArrayList<>();

    public PlanReadAdapter(Context context, RecyclerItemBtClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void boundData(PlanReadBean.DataBean bean) {
        // A null reward list becomes an empty list, so getItemCount never sees null. A non-null
        // list is kept by reference, not copied.
        list = bean.getRewardlist() == null ? new ArrayList<PlanReadBean.DataBean.RewardlistBean>() : bean.getRewardlist();
        notifyDataSetChanged();
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanHolder holder, final int position) {
        PlanReadBean.DataBean.RewardlistBean bean = list.get(position);
        holder.task_title.setText("阅读" + bean.getTime() + "分钟");
        holder.task_reward.setText(bean.getReward());
        // Status "2" shows the claimed label, and any other value, null included, shows 未完成. Both
        // leave the button disabled, so a tap on a step in those states is not passed to the
        // listener.
        if ("1".equals(bean.getStatus())) {
            holder.task_bt.setText("领取");
            holder.task_bt.setEnabled(true);
        } else if ("2".equals(bean.getStatus())) {
            holder.task_bt.setText("已领取");
            holder.task_bt.setEnabled(false);
        } else {
            holder.task_bt.setText("未完成");
            holder.task_bt.setEnabled(false);
        }
        // The listener is set again on every bind because holders are recycled. The position it
        // captures is the one at bind time.
        holder.task_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PlanHolder extends RecyclerView.ViewHolder {
        TextView task_title, task_reward, task_bt;

        PlanHolder(View view) {
            super(view);
            task_title = (TextView) view.findViewById(R.id.task_title);
            task_reward = (TextView) view.findViewById(R.id.task_reward);
            task_bt = (TextView) view.findViewById(R.id.task_bt);
        }
    }
}
