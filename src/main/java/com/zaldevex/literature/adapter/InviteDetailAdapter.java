package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.InviteDetailBean;

import java.util.List;

public class InviteDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InviteDetailBean.DataBean.ListBean> list;

    public InviteDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the shown rows with the given list and redraws all of them. If null is passed, the
     * list shows no rows.
     */
    public void boundData(List<InviteDetailBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_invitedetail, null);
        return new InviteDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteDetailHolder inviteDetailHolder = (InviteDetailHolder) holder;
        inviteDetailHolder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until boundData has supplied a list.
        return list == null ? 0 : list.size();
    }

    class InviteDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.inviteDetail_tv_day)
        TextView inviteDetailTvDay;
        @BindView(R.id.inviteDetail_tv_time)
        TextView inviteDetailTvTime;
        @BindView(R.id.inviteDetail_tv_num)
        TextView inviteDetailTvNum;
        @BindView(R.id.inviteDetail_tv_msg)
        TextView inviteDetailTvMsg;

        public InviteDetailHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which setData reads, so binding must happen here before
            // any data is set.
            ButterKnife.bind(this, itemView);
        }

        public void setData(InviteDetailBean.DataBean.ListBean listBean) {
            inviteDetailTvDay.setText(listBean.getWeek());
            inviteDetailTvTime.setText(listBean.getTime());
            inviteDetailTvMsg.setText(listBean.getUsername() + "  使用了您的邀请码");
            // The reward gets a leading plus sign, so 50 becomes "+50".
            inviteDetailTvNum.setText("+" + listBean.getInvite_xsb());
        }
    }
}
