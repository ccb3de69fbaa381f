/*
 * Renders two lists in one RecyclerView: positions below rewardList.size() are reading-plan
 * rewards, and the rest index into taskList after the reward count is subtracted. boundData
 * replaces both lists with the bean's own lists, or empty ones, and redraws, so it needs a
 * non-null bean. Each button's listener reads the status at tap time from the object bound to that
 * row and acts only on the listed status codes; other taps do nothing.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.FindNewTaskBean;
import com.zaldevex.literature.bean.PlanReadBean;
import com.zaldevex.literature.listeners.RecyclerItemFindNewTaskClickListener;
import com.zaldevex.literature.manager.ObservableManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页的任务: first the week's reading-plan steps, then the tasks. A step or task with status "1"
 * is claimed through the listener ("reward" + step type, or "task" + task id); a task still to do
 * ("0") sends "goComplete" with its target (and url) to FindNewFragment.
 */
public class FindNewAdapter extends RecyclerView.Adapter<FindNewAdapter.TaskHolder> {
    private Context context;
    private RecyclerItemFindNewTaskClickListener listener;
    private List<PlanReadBean.DataBean.RewardlistBean> rewardList = new ArrayList<>();
    private List<FindNewTaskBean.DataBean.TaskBean> taskList = new ArrayList<>();

    public FindNewAdapter(Context context, FindNewTaskBean.DataBean dataBean, RecyclerItemFindNewTaskClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The constructor goes through boundData so the null-list defaults apply from the start.
        boundData(dataBean);
    }

    public void boundData(FindNewTaskBean.DataBean dataBean) {
        // The bean's lists are kept by reference, not copied; a missing list becomes empty so
        // getItemCount and the index arithmetic still work.
        rewardList = dataBean.getRewardlist() == null ? new ArrayList<PlanReadBean.DataBean.RewardlistBean>() : dataBean.getRewardlist();
        taskList = dataBean.getTasklist() == null ? new ArrayList<FindNewTaskBean.DataBean.TaskBean>() : dataBean.getTasklist();
        notifyDataSetChanged();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        if (position < rewardList.size()) {
            final PlanReadBean.DataBean.RewardlistBean reward = rewardList.get(position);
            holder.task_title.setText("阅读" + reward.getTime() + "分钟");
            holder.task_reward.setText(reward.getReward());
            if ("1".equals(reward.getStatus())) {
                holder.task_bt.setText("领取");
            } else if ("2".equals(reward.getStatus())) {
                holder.task_bt.setText("已领取");
            } else {
                holder.task_bt.setText("未完成");
            }
            holder.task_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(reward.getStatus())) {
                        listener.onTitleClick("reward", reward.getType());
                    }
                }
            });
            // Without this return a reward row would fall through into the task code with a
            // negative task index.
            return;
        }
        // With 3 rewards and 2 tasks there are 5 rows, and position 4 maps to taskList index 1.
        final FindNewTaskBean.DataBean.TaskBean task = taskList.get(position - rewardList.size());
        holder.task_title.setText(task.getTitle());
        holder.task_reward.setText(task.getReward());
        if ("1".equals(task.getStatus())) {
            holder.task_bt.setText("领取");
        } else if ("2".equals(task.getStatus())) {
            holder.task_bt.setText("已完成");
        } else {
            holder.task_bt.setText("去完成");
        }
        holder.task_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(task.getStatus())) {
                    listener.onTitleClick("task", task.getId());
                } else if ("0".equals(task.getStatus())) {
                    ObservableManager.newInstance().notify("FindNewFragment", "goComplete", task.getTarget(), task.getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the sum of both lists, and rewards always come first, then tasks.
        return rewardList.size() + taskList.size();
    }

    class TaskHolder extends RecyclerView.ViewHolder {
        TextView task_title, task_reward, task_bt;

        TaskHolder(View view) {
            super(view);
            task_title = (TextView) view.findViewById(R.id.task_title);
            task_reward = (TextView) view.findViewById(R.id.task_reward);
            task_bt = (TextView) view.findViewById(R.id.task_bt);
        }
    }
}
