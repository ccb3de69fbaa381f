/*
 * Binds each comment of a book into a row showing its like state, user badges, an expandable body
 * and the inline replies the bean carries. When the reported reply count is larger than the inline
 * replies, the row also gets a footer that opens the full reply screen. The like icon sends a
 * signed GET through OkHttpClientManager, and a "200" code flips the bean's is_like and like_num.
 * The row is repainted only if its zanNum tag still points at that same bean. Expand state per
 * adapter position lives in mPositionsAndStates, written by the ExpandableTextView callbacks and
 * read back on each bind.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AllCommentReplyActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.listeners.ItemRelyListener;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.SpannableStringUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class AllCommentRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableTextView.OnExpandListener {
    private Context context;
    private List<CommentList> list;
    private String bookid;
    /**
     * Keyed by the adapter position stored in the content view's tag and valued with the
     * ExpandableTextView state; a missing key is passed as 0 on bind, the same value onShrink
     * writes.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    /**
     * Holds only the latest reply row's container, since each loop pass in onBindViewHolder
     * overwrites it just before attaching its click listener.
     */
    private LinearLayout allll;
    private ItemRelyListener itemRelyListener;
    private XCRecyclerView recyclerView;
    /**
     * Stays 0 until the first bound content view has been laid out, then holds its width for every
     * later updateForRecyclerView call.
     */
    private int etvWidth;


    /**
     * The list is held by reference, so the caller's changes show after a notify call;
     * recyclerView is used only to scroll back on shrink.
     */
    public AllCommentRecyViewAdapter(Context context, List<CommentList> list, String bookid, XCRecyclerView recyclerView, ItemRelyListener itemRelyListener) {
        this.bookid = bookid;
        this.context = context;
        this.list = list;
        this.itemRelyListener = itemRelyListener;
        this.recyclerView = recyclerView;
    }

    /**
     * Holders already created keep the listener they were built with for the reply button, while
     * per-reply row clicks read this field at click time.
     */
    public void setItemRelyListener(ItemRelyListener itemRelyListener) {
        this.itemRelyListener = itemRelyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false), itemRelyListener);
    }

    /**
     * Toggles the like of comment pid for userId; the caller disables zan first, and each exit
     * path (no network, request failure, any response, parse error) makes it clickable again, so a
     * second tap waits for this request to end.
     */
    private void praiseBook(String userId, String pid, ImageView zan, TextView zanNum,CommentList comment) {
        if(NetUtils.checkNet()== NetType.TYPE_NONE){
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            zan.setClickable(true);
            return;
        }
        // The one-element array lets the anonymous callback hand the URL template back to this
        // method; the format step below reads it right after getSortMap returns.
        final String[] checkurl = {""};
        Map ssort = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String checkurl1) {
                checkurl[0] = checkurl1;

            }
        }, UrlConstant.COMMENTLIKE);
        MapUtil.putKeyValue(ssort, new String[]{"userid", userId + "", "pid", pid});
        // The signature comes from the sorted params, a fixed key string and the endpoint path,
        // and is then substituted into the template's format specifier.
        String getUrl = MapUtil.getValueKeyStringMd5(ssort, "huiwendidi", "bookDetails/commentLike");
        // The plain userid and pid params are appended after the signed part of the URL.
        checkurl[0] = String.format(checkurl[0], getUrl) + "&userid=" + userId + "&pid=" + pid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                zan.setClickable(true);
            }

            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject object = new JSONObject(str);
                    String code = object.getString("code");
                    // Any other code leaves the bean unchanged but still re-enables the icon
                    // below.
                    if (code.equals("200")) {
                        if (comment.getIs_like().equals("0")) {
                            // A like_num of "12" shows "13". The row shows the same text as the
                            // bean, so a later rebind shows what the user just saw.
                            comment.setLike_num(String.valueOf(Integer.parseInt(comment.getLike_num())+1));
                            comment.setIs_like("1");
                            // The holder may have been rebound to another comment while the
                            // request ran; the bean is updated regardless, so the next bind of
                            // this comment shows the new state.
                            if (zanNum.getTag() == comment) {
                                zan.setBackgroundResource(R.mipmap.dianzan_sel);
                                zanNum.setText(comment.getLike_num());
                                zanNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
                            }

                        } else {
                            // Unlike path: a like_num of "13" becomes "12" and is_like returns to
                            // "0".
                            comment.setLike_num(String.valueOf(Integer.parseInt(comment.getLike_num())-1));
                            comment.setIs_like("0");
                            if (zanNum.getTag() == comment) {
                                zan.setBackgroundResource(R.mipmap.dianzan);
                                zanNum.setText(comment.getLike_num());
                                zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
                            }
                        }
                    }
                    // Reached for every parsed response, whatever its code.
                    zan.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    zan.setClickable(true);
                }
            }
        });

    }
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentList bean = list.get(position);
        final ViewHolderItem itemViewHolder = (ViewHolderItem) holder;
        // Marks which bean this row shows; praiseBook compares against it before repainting.
        itemViewHolder.zanNum.setTag(bean);
        if (bean.getIs_like().equals("0")) {
            itemViewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
            itemViewHolder.zanNum.setText(bean.getLike_num());
            itemViewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
        } else {
            itemViewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
            itemViewHolder.zanNum.setText(bean.getLike_num());
            itemViewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
        }
        // Rows bound before the first layout see width 0; post runs after layout, so only rows
        // bound later get the measured width.
        if (etvWidth == 0) {
            itemViewHolder.commentItemContent.post(new Runnable() {
                @Override
                public void run() {
                    etvWidth = itemViewHolder.commentItemContent.getWidth();
                }
            });
        }
        // Lets onExpand and onShrink map the callback back to this position.
        itemViewHolder.commentItemContent.setTag(Integer.valueOf(position));
        itemViewHolder.commentItemContent.setExpandListener(this);
        itemViewHolder.replyText.setText(bean.getReplyNum());
        itemViewHolder.reward.setText(bean.getMoney());
        // The reward button opens the reply screen with the extra money set to "true", which the
        // reply footer below does not send.
        itemViewHolder.reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pid1 = bean.getPid();
                String replayToal = bean.getReplyNum();

                Intent intent = new Intent();
                intent.setClass(context, AllCommentReplyActivity.class);
                intent.putExtra("pid", pid1);
                intent.putExtra("bookid", bookid);
                intent.putExtra("puid", bean.getAuthorid());
                intent.putExtra("replaytotal", replayToal);
                intent.putExtra("money", "true");
                context.startActivity(intent);
            }
        });
        itemViewHolder.commentNickname.setText(bean.getNickname());
        itemViewHolder.commentItemTime.setText(bean.getDateline());
        Integer status = mPositionsAndStates.get(position);
        // Restores the last recorded expand state for this position, with the message run through
        // addImageViewSpan using its join type.
        itemViewHolder.commentItemContent.updateForRecyclerView(SpannableStringUtils.addImageViewSpan(context, bean.getMessage().toString(), bean.getJoin_type()), etvWidth, status == null ? 0 : status);
        if (bean.getIs_year_payment().equals("1")) {
            itemViewHolder.vip_year.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.vip_year.setVisibility(View.GONE);
        }
        if (bean.getIs_svip().equals("0")) {
            itemViewHolder.iv_sVip.setVisibility(View.GONE);
        } else {
            itemViewHolder.iv_sVip.setVisibility(View.VISIBLE);
        }
        // Levels "1" to "7" each pick a badge image; null or any other value hides the badge.
        if (bean.getVip_level() != null) {
            itemViewHolder.vipYonghu.setVisibility(View.VISIBLE);
            if (bean.getVip_level().equals("1")) {
                itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip1);
            } else if (bean.getVip_level().equals("2")) {
                itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip2);
            } else if (bean.getVip_level().equals("3")) {
                itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip3);
            } else if (bean.getVip_level().equals("4")) {
                itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip4);
            } else if (bean.getVip_level().equals("5")) {
                itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip5);
            } else if (bean.getVip_level().equals("6")) {
                itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip6);
            } else if (bean.getVip_level().equals("7")) {
                itemViewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip7);
            } else {
                itemViewHolder.vipYonghu.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.vipYonghu.setVisibility(View.GONE);
        }
        PicassoUtil.setPiscassoLoadImage(context, bean.getLogo(), R.mipmap.icon_default_avatar, itemViewHolder.commentItemImg);
        // A level of "0" hides the tag; a level of "3" shows "LV.3".
        if (bean.getLevel().equals("0")) {
            itemViewHolder.item_vip.setVisibility(View.GONE);
        } else {
            itemViewHolder.item_vip.setVisibility(View.VISIBLE);
            itemViewHolder.item_vip.setText("LV." + bean.getLevel());
        }
        // Both tags are hidden first so a recycled row does not keep the previous comment's flags.
        itemViewHolder.iv_tag_zhiding.setVisibility(View.GONE);
        itemViewHolder.iv_tag_jinghua.setVisibility(View.GONE);
        if (bean.getTop().equals("1")) {
            itemViewHolder.iv_tag_zhiding.setVisibility(View.VISIBLE);
        }
        if (bean.getElite().equals("1")) {
            itemViewHolder.iv_tag_jinghua.setVisibility(View.VISIBLE);
        }
        // Clears reply views added by the holder's previous bind before adding this comment's.
        itemViewHolder.replyList.removeAllViews();
        // getReplyNum is the server's total count, which can exceed the replies carried inline.
        int replayNum = Integer.parseInt(bean.getReplyNum());
        for (int i = 0; i < bean.getReply().size(); i++) {
            final Reply reply = (Reply) bean.getReply().get(i);
            View replyView = View.inflate(context, R.layout.reply_item, null);
            allll = replyView.findViewById(R.id.allComment_ll);
            TextView replyContent = replyView.findViewById(R.id.replyContent);
            TextView replyNickName = replyView.findViewById(R.id.replyNickname);
            TextView replyMoney = replyView.findViewById(R.id.reply_money);
            // Each reply view is freshly inflated, so only the hidden case needs setting; null,
            // empty or "0" hide the money label.
            if (reply.getMoney() == null || TextUtils.isEmpty(reply.getMoney()) || reply.getMoney().equals("0")) {
                replyMoney.setVisibility(View.INVISIBLE);
            } else {
                replyMoney.setText("已收到" + reply.getMoney() + context.getString(R.string.gold_name));
            }
            replyNickName.setText(reply.getNickname());
            replyContent.setText(reply.getMessage());
            TextView reply_time = replyView.findViewById(R.id.reply_time);
            reply_time.setText(reply.getDateline());
            itemViewHolder.replyList.addView(replyView);
            // The listener captures the position and reply as bound here, not as read at click
            // time.
            allll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemRelyListener.onItemCommentClick(v, position, reply);
                }
            });
        }
        // With replyNum 5 and 2 inline replies, the footer reports 3 remaining replies.
        if (replayNum > bean.getReply().size()) {
            View footView = LayoutInflater.from(context).inflate(R.layout.all_comment_footview, null);
            itemViewHolder.replyList.addView(footView);
            TextView textView = footView.findViewById(R.id.look_all_comment);
            textView.setText("查看剩余" + (replayNum - bean.getReply().size()) + "条回复");
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pid1 = bean.getPid();
                    String bookid = AllCommentRecyViewAdapter.this.bookid;

                    Intent intent = new Intent();
                    intent.setClass(context, AllCommentReplyActivity.class);
                    intent.putExtra("replaytotal", bean.getReplyNum());
                    intent.putExtra("pid", pid1);
                    intent.putExtra("puid", bean.getAuthorid());
                    intent.putExtra("bookid", bookid);
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * Caches the row's views once and handles taps on the reply button and the like icon, reading
     * the position at tap time.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemRelyListener itemRelyListener;
        private ExpandableTextView commentItemContent;
        private TextView commentItemTime;
        private TextView commentNickname;
        private ImageView commentItemImg;
        private LinearLayout replyList;
        private TextView replyText;
        private TextView reward;
        private TextView item_vip;
        private ImageView vipYonghu;
        private ImageView iv_tag_zhiding;
        private ImageView iv_tag_jinghua;
        private ImageView iv_tag_zan;
        private TextView zanNum;
        private ImageView vip_year, iv_sVip;

        public ViewHolderItem(View view, ItemRelyListener itemRelyListener) {
            super(view);
            this.itemRelyListener = itemRelyListener;
            vipYonghu = (ImageView) view.findViewById(R.id.iv_vip);
            commentItemImg = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            commentNickname = (TextView) view.findViewById(R.id.tv_user_name_item);
            replyText = (TextView) view.findViewById(R.id.reply);
            commentItemTime = (TextView) view.findViewById(R.id.tv_date_item);
            commentItemContent = (ExpandableTextView) view.findViewById(R.id.comment_content_item);
            replyList = (LinearLayout) view.findViewById(R.id.ll_replay);
            item_vip = view.findViewById(R.id.choice_vip_tv_item);
            reward = view.findViewById(R.id.comment_reward);
            iv_tag_zan = (ImageView) view.findViewById(R.id.iv_tag_zan);
            iv_tag_zan.setOnClickListener(this);
            zanNum = view.findViewById(R.id.iv_tag_zanNum);
            replyText.setOnClickListener(this);
            iv_tag_zhiding = (ImageView) view.findViewById(R.id.iv_tag_zhiding);
            iv_tag_jinghua = (ImageView) view.findViewById(R.id.iv_tag_jinghua);
            vip_year = (ImageView) view.findViewById(R.id.vip_year);
            iv_sVip = (ImageView) view.findViewById(R.id.iv_sVip);
        }

        /**
         * Both branches send logged-out users to the login screen through the hosting
         * BaseAppActivity.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reply:
                    if (ReaderApplication.user != null) {
                        // NO_POSITION (-1), returned while the row is being rebound or removed,
                        // does not reach the listener.
                        if (getAdapterPosition() >= 0) {
                            itemRelyListener.reply(list.get(getAdapterPosition()));
                        }
                    } else {
                        ((BaseAppActivity) context).goLoginAll();
                    }
                    break;
                case R.id.iv_tag_zan:
                    if (ReaderApplication.user != null) {
                        // With no valid position there is no bean to like, so the icon stays
                        // enabled.
                        if (getAdapterPosition() < 0) {
                            return;
                        }
                        // Disabled here and re-enabled only inside praiseBook, which blocks
                        // overlapping like requests for this row.
                        iv_tag_zan.setClickable(false);
                        // The bean itself is passed so praiseBook can update it even if the row is
                        // recycled before the reply arrives.
                        praiseBook(ReaderApplication.user.getUserid() + "", list.get(getAdapterPosition()).getPid(), iv_tag_zan, zanNum,list.get(getAdapterPosition()));
                        break;
                    } else {
                        ((BaseAppActivity) context).goLoginAll();
                    }
            }
        }
    }

    @Override
    public void onExpand(ExpandableTextView view) {
        Object o = view.getTag();
        if (o != null && o instanceof Integer) {
            // Records the view's current expand state under the position saved in its tag.
            mPositionsAndStates.put((Integer) o, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        Object o = view.getTag();
        if (o != null && o instanceof Integer) {
            // Stores 0 so the next bind of this position shows it shrunk, then scrolls that row
            // back into view.
            mPositionsAndStates.put((Integer) o, 0);
            if (recyclerView != null) {
                ((XCRecyclerView) recyclerView).getLayoutManager().scrollToPosition((Integer) o);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per comment; replies are nested inside each row rather than counted here.
        return list.size();
    }
}
