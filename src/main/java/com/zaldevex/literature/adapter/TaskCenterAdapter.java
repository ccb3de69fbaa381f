/*
 * Shows task-center entries, each with a title, a reward and one action button whose label follows
 * the task status. The list is passed once to the constructor and read by reference. Button taps
 * go to the listener with the row position, and the owner decides whether to claim the reward or
 * send the user to do the task.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.TaskCenterBean;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;

import java.util.List;

/**
 * 任务条目：标题、奖励、按钮（去完成 / 领取 / 已完成）
 */
public class TaskCenterAdapter extends RecyclerView.Adapter<TaskCenterAdapter.TaskViewHolder> {
    private Context context;
    private List<TaskCenterBean.TaskBean> list;
    private RecyclerItemBtClickListener listener;

    public TaskCenterAdapter(Context context, List<TaskCenterBean.TaskBean> list, RecyclerItemBtClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own Context rather than the parent's.
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_task_center, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, final int position) {
        TaskCenterBean.TaskBean taskBean = list.get(position);
        holder.task_title.setText(taskBean.getTitle());
        holder.task_reward.setText(taskBean.getReward());
        // "1" means ready to claim, and "2" means done, which disables the button. Any other
        // value, null included, shows 去完成 and leaves the button enabled, so the listener gets taps
        // in two different states and must check the status itself. For example, status "0" shows
        // 去完成 and the tap is delivered.
        if ("1".equals(taskBean.getStatus())) {
            holder.task_btn.setText("领取");
            holder.task_btn.setEnabled(true);
        } else if ("2".equals(taskBean.getStatus())) {
            holder.task_btn.setText("已完成");
            holder.task_btn.setEnabled(false);
        } else {
            holder.task_btn.setText("去完成");
            holder.task_btn.setEnabled(true);
        }
        // Set again on every bind because holders are recycled. The position is the one captured
        // at bind time.
        holder.task_btn.setOnClickListener(new View.OnClickListener() {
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

    class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView task_title;
        TextView task_reward;
        TextView task_btn;

        public TaskViewHolder(View itemView) {
            super(itemView);
            task_title = (TextView) itemView.findViewById(R.id.task_title);
            task_reward = (TextView) itemView.findViewById(R.id.task_reward);
            task_btn = (TextView) itemView.findViewById(R.id.task_btn);
        }
    }
}
