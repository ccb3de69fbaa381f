/*
 * Renders the rows of a single comment's detail list, drawing either tipping entries
 * (MoneyListBean) or replies (ReplyBean) from the two lists passed in. The moneyBoolean string
 * decides which. When it equals "true", getItemCount and onBindViewHolder both use the money list;
 * otherwise both use the reply list, so count and rows stay in step. Each row shows nickname,
 * time, message, avatar, a received-amount line, and VIP, super-VIP and level badges. A tap on the
 * reply area is forwarded to the RecyclerItemBtClickListener with the row position.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.ReplyCommentBean;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("WrongConstant")
public class SingleCommentRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ReplyCommentBean.DataBean.ReplyBean> replyList;
    private List<ReplyCommentBean.DataBean.MoneyListBean> moneyListBeanList;
    private Context context;
    /**
     * Compared with "true" on every bind and count; any other value selects the reply list, and it
     * must not be null.
     */
    private String moneyBoolean;
    private RecyclerItemBtClickListener recyclerItemBtClickListener;

    /**
     * The lists are stored as given, not copied; the one selected by moneyBoolean must be
     * non-null.
     */
    public SingleCommentRecyViewAdapter(String moneyBoolean, List<ReplyCommentBean.DataBean.MoneyListBean> moneyListBeanList, List<ReplyCommentBean.DataBean.ReplyBean> replyList, Context context, RecyclerItemBtClickListener recyclerItemBtClickListener) {
        this.moneyBoolean = moneyBoolean;
        this.replyList = replyList;
        this.moneyListBeanList = moneyListBeanList;
        this.context = context;
        this.recyclerItemBtClickListener = recyclerItemBtClickListener;
    }

    /**
     * Static, so it keeps its own listener reference instead of reaching into the adapter.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        private TextView commentNickname;
        private TextView commentItemTime;
        private TextView commentItemContent;
        private ImageView commentItemImg;
        private TextView commentItemMoney;
        private TextView user_level;
        /**
         * Set once when the holder is created; the tap handler wired in onBindViewHolder calls it.
         */
        private RecyclerItemBtClickListener recyclerItemBtClickListener;
        private LinearLayout allReplyLl;
        private ImageView vipYonghu;
        private ImageView iv_sVip;

        //自定义的构造方法，用于绑定实例
        public ViewHolderItem(View itemView, RecyclerItemBtClickListener recyclerItemBtClickListener) {
            super(itemView);
            this.recyclerItemBtClickListener = recyclerItemBtClickListener;
            allReplyLl = (LinearLayout) itemView.findViewById(R.id.allReplyll);
            commentItemImg = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            commentItemMoney = (TextView) itemView.findViewById(R.id.commentItemMoney);
            commentNickname = (TextView) itemView.findViewById(R.id.tv_title);
            commentItemTime = (TextView) itemView.findViewById(R.id.commentItemTime);
            commentItemContent = (TextView) itemView.findViewById(R.id.commentItemContent);
            user_level = (TextView) itemView.findViewById(R.id.user_level);
            vipYonghu = (ImageView) itemView.findViewById(R.id.iv_vip);
            iv_sVip = (ImageView) itemView.findViewById(R.id.iv_sVip);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is ignored; every row uses the same layout and holder class.
        holder = new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_reply_item, parent, false), recyclerItemBtClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderItem itemViewHolder;
        // The money branch and the reply branch below fill the same views by the same rules. They
        // differ only in the avatar failure handling and the null check on level.
        if (moneyBoolean.equals("true")) {
            // Rows map one-to-one to list indexes, with no header or footer offset.
            final ReplyCommentBean.DataBean.MoneyListBean moneyListBean = moneyListBeanList.get(position);
            itemViewHolder = (ViewHolderItem) holder;
            // The amount line is hidden for a null, empty or "0" amount. Otherwise "50", for
            // example, becomes "已收到50" followed by the gold_name string.
            if (moneyListBean.getMoney() == null || TextUtils.isEmpty(moneyListBean.getMoney()) || moneyListBean.getMoney().equals("0")) {
                itemViewHolder.commentItemMoney.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.commentItemMoney.setText("已收到" + moneyListBean.getMoney() + context.getString(R.string.gold_name));
            }
            // Only "0" hides the super-VIP badge; any other value shows it.
            if (moneyListBean.getIs_svip().equals("0")) {
                itemViewHolder.iv_sVip.setVisibility(View.GONE);
            } else {
                itemViewHolder.iv_sVip.setVisibility(View.VISIBLE);
            }
            itemViewHolder.commentNickname.setText(moneyListBean.getNickname());
            itemViewHolder.commentItemTime.setText(moneyListBean.getDateline());
            itemViewHolder.commentItemContent.setText(moneyListBean.getMessage());
            // A non-blank logo URL is loaded with a retry through PicassoUtil.loadErrorReload on
            // failure. A blank one loads the default avatar resource, which also replaces any
            // earlier request on the reused view.
            if (!StringUtils.isBlank(moneyListBean.getLogo())) {
                Picasso.with(context).load(moneyListBean.getLogo()).placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).into(itemViewHolder.commentItemImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        PicassoUtil.loadErrorReload(context, itemViewHolder.commentItemImg, moneyListBean.getLogo(), 4);
                    }

                });
            } else {
                Picasso.with(context).load(R.mipmap.icon_default_avatar).placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).into(itemViewHolder.commentItemImg);
            }

            // Hidden first, then shown for a non-null level. "1" to "7" pick the matching
            // dengji_vip icon, and any other value, for example "8", hides it again.
            itemViewHolder.vipYonghu.setVisibility(View.GONE);
            if (moneyListBean.getVip_level() != null) {
                itemViewHolder.vipYonghu.setVisibility(View.VISIBLE);
                if (moneyListBean.getVip_level().equals("1")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip1);
                } else if (moneyListBean.getVip_level().equals("2")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip2);
                } else if (moneyListBean.getVip_level().equals("3")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip3);
                } else if (moneyListBean.getVip_level().equals("4")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip4);
                } else if (moneyListBean.getVip_level().equals("5")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip5);
                } else if (moneyListBean.getVip_level().equals("6")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip6);
                } else if (moneyListBean.getVip_level().equals("7")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip7);
                } else {
                    itemViewHolder.vipYonghu.setVisibility(View.GONE);
                }
            }
            // Level "0" hides the badge; any other value shows it as "LV." plus the level, for
            // example "LV.3".
            if (moneyListBean.getLevel().equals("0")) {
                itemViewHolder.user_level.setVisibility(View.GONE);
            } else {
                itemViewHolder.user_level.setVisibility(View.VISIBLE);
                itemViewHolder.user_level.setText("LV." + moneyListBean.getLevel());
            }
        } else {
            final ReplyCommentBean.DataBean.ReplyBean replyBean = replyList.get(position);
            itemViewHolder = (ViewHolderItem) holder;
            if (replyBean.getMoney() == null || TextUtils.isEmpty(replyBean.getMoney()) || replyBean.getMoney().equals("0")) {
                itemViewHolder.commentItemMoney.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.commentItemMoney.setText("已收到" + replyBean.getMoney() + context.getString(R.string.gold_name));
            }
            itemViewHolder.commentNickname.setText(replyBean.getNickname());
            itemViewHolder.commentItemTime.setText(replyBean.getDateline());
            itemViewHolder.commentItemContent.setText(replyBean.getMessage());
            if (!StringUtils.isBlank(replyBean.getLogo())) {
                // Replies load a non-blank avatar without the retry callback used for money
                // entries.
                Picasso.with(context).load(replyBean.getLogo()).placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).into(itemViewHolder.commentItemImg);
            } else {
                Picasso.with(context).load(R.mipmap.icon_default_avatar).placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).into(itemViewHolder.commentItemImg);
            }
            if (replyBean.getIs_svip().equals("0")) {
                itemViewHolder.iv_sVip.setVisibility(View.GONE);
            } else {
                itemViewHolder.iv_sVip.setVisibility(View.VISIBLE);
            }
            itemViewHolder.vipYonghu.setVisibility(View.GONE);
            if (replyBean.getVip_level() != null) {
                itemViewHolder.vipYonghu.setVisibility(View.VISIBLE);
                if (replyBean.getVip_level().equals("1")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip1);
                } else if (replyBean.getVip_level().equals("2")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip2);
                } else if (replyBean.getVip_level().equals("3")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip3);
                } else if (replyBean.getVip_level().equals("4")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip4);
                } else if (replyBean.getVip_level().equals("5")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip5);
                } else if (replyBean.getVip_level().equals("6")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip6);
                } else if (replyBean.getVip_level().equals("7")) {
                    itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip7);
                } else {
                    itemViewHolder.vipYonghu.setVisibility(View.GONE);
                }
            }
            // Only a non-null level changes the badge; a null level leaves it as the holder last
            // had it.
            if (replyBean.getLevel() != null) {
                if (replyBean.getLevel().equals("0")) {
                    itemViewHolder.user_level.setVisibility(View.GONE);
                } else {
                    itemViewHolder.user_level.setVisibility(View.VISIBLE);
                    itemViewHolder.user_level.setText("LV." + replyBean.getLevel());
                }
            }
        }
        // Passes the position captured at bind time, not a fresh adapter position, to
        // onTitleClick.
        itemViewHolder.allReplyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemViewHolder.recyclerItemBtClickListener.onTitleClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder, which checks the same flag.
        if (moneyBoolean.equals("true")) {
            return moneyListBeanList.size();
        } else {
            return replyList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for a row at that same position. onCreateViewHolder still inflates the same
        // layout for all of them.
        return position;
    }
}
