/*
 * Binds a list of Comment records into RecyclerView rows that show the author's avatar and badges,
 * the like count, an expandable message, the replies embedded in the comment, and a footer when
 * the reply total exceeds those embedded replies. The reward count, reply count, each reply item
 * and the footer all open AllCommentReplyActivity with the comment's pid, author id, reply total
 * and the bookid set through setBookid. Tapping the like icon calls praiseBook, which sends a
 * signed request, flips the comment's like flag and count when the server answers code 200, and
 * re-enables the icon on every outcome. Each message's expand state is kept per adapter position
 * in mPositionsAndStates, and the measured text width is cached in etvWidth, so recycled rows
 * restore their layout.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.zaldevex.literature.bean.Comment;
import com.zaldevex.literature.bean.Reply;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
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
public class CommentDetailRvAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list reference, so clear() empties the caller's own list, while boundData
     * swaps in a new reference.
     */
    private List<Comment> list;
    private Context context;
    /**
     * Used only by onShrink to scroll a collapsed row back into view.
     */
    private RecyclerView listView;
    /**
     * Defaults to empty and is copied into every launched intent, so setBookid must run before the
     * user taps a row.
     */
    private String bookid = "";
    /**
     * Maps adapter position to the expand state passed to updateForRecyclerView; a missing entry
     * means 0. Entries follow positions, not comments, and boundData does not reset them.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray();
    /**
     * Stays 0 until the first posted measurement in setData runs, so rows bound before then pass a
     * width of 0.
     */
    private int etvWidth;

    public CommentDetailRvAdapter(List<Comment> list, final Context context, RecyclerView listView) {
        super();
        this.list = list;
        this.context = context;
        this.listView = listView;
    }

    /**
     * Does not notify the adapter, so the caller must call a notify method afterwards for the rows
     * to disappear.
     */
    public void clear() {
        if(list != null) {
            list.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params resolve.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolderItem(convertView);
        return viewHolder;
    }

    /**
     * Replaces the list reference and redraws every row; the caller's previous list is left
     * untouched.
     */
    public void boundData(List<Comment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderItem) holder).setData(this.list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since size() is called on it directly.
        return this.list.size();
    }

    /**
     * Looks up every row view once into a ViewHolder and also acts as the expand listener for its
     * own message view.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder implements ExpandableTextView.OnExpandListener {
        private ViewHolder viewHolder;
        private View convertView;
        public ViewHolderItem(View item) {
            super(item);
            this.convertView = item;
            viewHolder = new ViewHolder();
            viewHolder.useriv = (ImageView) convertView.findViewById(R.id.best_choice_book_iv);
            viewHolder.username = (TextView) convertView
                    .findViewById(R.id.tv_user_name_item);
            viewHolder.reward = (TextView) convertView
                    .findViewById(R.id.comment_reward);
            viewHolder.choice_vip_tv_item = (TextView) convertView.findViewById(R.id.choice_vip_tv_item);
            viewHolder.tv_date_item = (TextView) convertView
                    .findViewById(R.id.tv_date_item);
            viewHolder.comment_content_item = (ExpandableTextView) convertView
                    .findViewById(R.id.comment_content_item);
            viewHolder.reply = (TextView) convertView
                    .findViewById(R.id.reply);
            viewHolder.zanNum = (TextView) convertView
                    .findViewById(R.id.iv_tag_zanNum);
            viewHolder.iv_sVip = (ImageView) convertView
                    .findViewById(R.id.iv_sVip);
            viewHolder.iv_tag_zhiding = (ImageView) convertView
                    .findViewById(R.id.iv_tag_zhiding);
            viewHolder.iv_tag_jinghua = (ImageView) convertView
                    .findViewById(R.id.iv_tag_jinghua);
            viewHolder.iv_tag_zan = (ImageView) convertView
                    .findViewById(R.id.iv_tag_zan);
            viewHolder.year_vip = (ImageView) convertView
                    .findViewById(R.id.vip_year);
            viewHolder.vipYonghu = (ImageView) convertView
                    .findViewById(R.id.iv_vip);
            viewHolder.ll_replay = (LinearLayout) convertView
                    .findViewById(R.id.ll_replay);

        }
        /** item中绑定数据 */

        @SuppressLint("ResourceType")
        public void setData(final Comment comment, final int position) {
            // "0" means the current user has not liked the comment; any other value is drawn as
            // liked. The getter must not return null, because equals is called on it.
            if (comment.getIs_like().equals("0")) {
                viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
                viewHolder.zanNum.setText(comment.getLike_num());
                viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
            } else {
                viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
                viewHolder.zanNum.setText(comment.getLike_num());
                viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
            }
            // The reward and reply counts open the same screen and differ only in the "money"
            // extra, "true" here and "false" below.
            viewHolder.reward.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String pid=comment.getPid();
                    String replyNum=comment.getReplyNum();
                    Intent intent=new Intent();
                    intent.setClass(context, AllCommentReplyActivity.class);
                    intent.putExtra("pid",pid);
                    intent.putExtra("bookid",bookid);
                    intent.putExtra("puid",comment.getAuthorid());
                    intent.putExtra("replaytotal",replyNum);
                    intent.putExtra("money","true");
                    context.startActivity(intent);
                }
            });
            viewHolder.reply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String pid=comment.getPid();
                    String replyNum=comment.getReplyNum();
                    Log.i("xxl",replyNum+"条");
                    Intent intent=new Intent();
                    intent.setClass(context, AllCommentReplyActivity.class);
                    intent.putExtra("pid",pid);
                    intent.putExtra("bookid",bookid);
                    intent.putExtra("puid",comment.getAuthorid());
                    intent.putExtra("replaytotal",replyNum);
                    intent.putExtra("money","false");
                    context.startActivity(intent);
                }
            });

            // Tags the count view with this comment so praiseBook's callback can tell whether the
            // recycled row still shows the same comment.
            viewHolder.zanNum.setTag(comment);
            viewHolder.iv_tag_zan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no logged-in user the login flow runs instead, which requires the
                    // context to be a BaseAppActivity.
                    if (ReaderApplication.user == null) {
                        (((BaseAppActivity) context)).goLoginAll();
                    } else {
                        // Blocks repeat taps while the request is pending; praiseBook makes the
                        // icon clickable again on every outcome.
                        viewHolder.iv_tag_zan.setClickable(false);
                        String userid = ReaderApplication.user.getUserid() + "";

                        praiseBook(userid, comment.getPid(), viewHolder, comment);
                    }

                }
            });

            if (comment.getIs_year_payment().equals("1")) {
                viewHolder.year_vip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.year_vip.setVisibility(View.GONE);
            }
            // Both tags are hidden first because a recycled row keeps whatever visibility its
            // previous comment set.
            viewHolder.iv_tag_zhiding.setVisibility(View.GONE);
            viewHolder.iv_tag_jinghua.setVisibility(View.GONE);
            if (comment.getTop().equals("1")) {
                viewHolder.iv_tag_zhiding.setVisibility(View.VISIBLE);
            }
            if (comment.getElite().equals("1")) {
                viewHolder.iv_tag_jinghua.setVisibility(View.VISIBLE);
            }
            PicassoUtil.setPiscassoLoadImage(context, comment.getLogo(),R.mipmap.icon_default_avatar, viewHolder.useriv);
            viewHolder.username.setText(comment.getNickname());
            viewHolder.tv_date_item.setText(comment.getDateline());
            // Width is known only after layout, so it is read in a posted Runnable; once set,
            // later binds skip this.
            if(etvWidth == 0) {
                viewHolder.comment_content_item.post(new Runnable() {
                    @Override
                    public void run() {
                        etvWidth = viewHolder.comment_content_item.getWidth();
                    }
                });
            }
            // A null entry means the message was never toggled, so state 0 is passed.
            Integer positionInteger = mPositionsAndStates.get(position);
            viewHolder.comment_content_item.setText(SpannableStringUtils.addImageViewSpan(context,comment.getMessage(),comment.getJoin_type()));
            // The position tag is how onExpand and onShrink find which entry of
            // mPositionsAndStates to update.
            viewHolder.comment_content_item.setTag(position);
            viewHolder.comment_content_item.setExpandListener(this);
            viewHolder.comment_content_item.updateForRecyclerView(comment.getMessage().toString(), etvWidth,
                    positionInteger == null ? 0 : positionInteger);
            if (comment.getLevel().equals("0")) {
                viewHolder.choice_vip_tv_item.setVisibility(View.GONE);
            } else {
                viewHolder.choice_vip_tv_item.setVisibility(View.VISIBLE);
                viewHolder.choice_vip_tv_item.setText("LV." + comment.getLevel());
            }
            // Clears reply views added by this row's previous binding; without it, replies would
            // pile up on recycled rows.
            viewHolder.ll_replay.removeAllViews();
            // The reply total must parse as an integer; it drives both the count text and the
            // footer check below.
            int size=Integer.parseInt(comment.getReplyNum());
            viewHolder.reply.setText(size + "");
            viewHolder.reward.setText(comment.getMoney());
            if (comment.getIs_svip().equals("0"))
                viewHolder.iv_sVip.setVisibility(View.GONE);
            else
                viewHolder.iv_sVip.setVisibility(View.VISIBLE);
            // Hidden by default; only levels "1" through "7" show a badge, and any other non-null
            // value hides it again.
            viewHolder.vipYonghu.setVisibility(View.GONE);
            if (comment.getVip_level() != null) {
                viewHolder.vipYonghu.setVisibility(View.VISIBLE);
                if (comment.getVip_level().equals("1")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip1);
                } else if (comment.getVip_level().equals("2")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip2);
                } else if (comment.getVip_level().equals("3")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip3);
                } else if (comment.getVip_level().equals("4")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip4);
                } else if (comment.getVip_level().equals("5")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip5);
                } else if (comment.getVip_level().equals("6")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip6);
                } else if (comment.getVip_level().equals("7")) {
                    viewHolder.vipYonghu.setImageResource(R.mipmap.dengji_vip7);
                } else {
                    viewHolder.vipYonghu.setVisibility(View.GONE);
                }
            }
            // Every embedded reply gets a freshly inflated view on each bind, so no per-view reset
            // is needed.
            for (int i = 0; i < comment.getReply().size(); i++) {
                final Reply reply = comment.getReply().get(i);
                // With a null parent the attach flag has no effect; the view is added to ll_replay
                // by hand below.
                final View replyView = LayoutInflater.from(context).inflate(R.layout.reply_item, null, true);
                final TextView replyContent = (TextView) replyView.findViewById(R.id.replyContent);
                final TextView replyNickname = (TextView) replyView.findViewById(R.id.replyNickname);
                final TextView reply_money= (TextView) replyView.findViewById(R.id.reply_money);
                final  View view=replyView.findViewById(R.id.allComment_ll);
                // Opens the reply screen without a "money" extra, unlike the reward and
                // reply-count handlers.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pid = comment.getPid();
                        String bookid1 = bookid;


                        Intent intent = new Intent();
                        intent.setClass(context, AllCommentReplyActivity.class);
                        intent.putExtra("replaytotal", comment.getReplyNum());
                        intent.putExtra("pid", pid);
                        intent.putExtra("puid", comment.getAuthorid());
                        intent.putExtra("bookid", bookid1);
                        context.startActivity(intent);
                    }


                });
                // The money label shows only for a non-empty value other than "0"; otherwise it
                // goes INVISIBLE, keeping its space in the row.
                if(reply.getMoney()!=null&& !TextUtils.isEmpty(reply.getMoney())&&!reply.getMoney().equals("0")){
                    reply_money.setText("已收到"+reply.getMoney()+context.getString(R.string.gold_name));
                }else{
                    reply_money.setVisibility(View.INVISIBLE);
                }

                replyNickname.setText(reply.getNickname());
                replyContent.setText(reply.getMessage());
                ((TextView) replyView.findViewById(R.id.reply_time))
                        .setText(reply.getDateline());
                viewHolder.ll_replay.addView(replyView);

            }

            // Example: replyNum "8" with 3 embedded replies adds a footer whose text reports the
            // remaining 5.
            if(size>comment.getReply().size()){
                final View footView=LayoutInflater.from(context).inflate(R.layout.all_comment_footview,null);
                viewHolder.ll_replay.addView(footView);
                TextView seeAllComment= (TextView) footView.findViewById(R.id.look_all_comment);
                seeAllComment.setText("查看剩余"+String.valueOf(size-comment.getReply().size())+"条回复");
                footView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pid = comment.getPid();
                        String bookid1 = bookid;

                        Intent intent = new Intent();
                        intent.setClass(context, AllCommentReplyActivity.class);
                        intent.putExtra("replaytotal", comment.getReplyNum());
                        intent.putExtra("pid", pid);
                        intent.putExtra("puid", comment.getAuthorid());
                        intent.putExtra("bookid", bookid1);
                        context.startActivity(intent);
                    }
                });
            }

        }

        /**
         * Stores whatever state the view reports, so a rebind at this position restores it.
         */
        @Override
        public void onExpand(ExpandableTextView view) {
            Object position = view.getTag();
            if(position != null && position instanceof Integer) {
                mPositionsAndStates.put((Integer)position, view.getExpandState());
            }

        }

        /**
         * Records the collapsed state and scrolls the list to the row, because shrinking long text
         * can leave its top off screen.
         */
        @Override
        public void onShrink(ExpandableTextView view) {
            Object position = view.getTag();
            if(position != null && position instanceof Integer) {
                mPositionsAndStates.put((Integer)position, 0);
                listView.smoothScrollToPosition((Integer) position);
            }

        }
    }

    class ViewHolder {
        ImageView useriv;
        TextView username;
        TextView reward;
        TextView tv_date_item;
        ExpandableTextView comment_content_item;
        TextView zanNum;
        TextView reply;
        ImageView iv_sVip;
        TextView choice_vip_tv_item;
        ImageView iv_tag_zhiding;
        ImageView iv_tag_jinghua;
        ImageView iv_tag_zan;
        ImageView year_vip;
        LinearLayout ll_replay;
        ImageView vipYonghu;
    }

    /**
     * Sends the like toggle for one comment and updates the model and, if still bound to it, the
     * row; the icon is made clickable again in every branch.
     */
    private void praiseBook(final String userid,String pid, final ViewHolder viewHolder, final Comment comment) {

        // With no network nothing is sent; the toast appears and the icon is re-enabled at once.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            viewHolder.iv_tag_zan.setClickable(true);
            return;
        }
        // A one-element array lets the anonymous callback write the URL it receives, since
        // captured locals must be effectively final; that value is later used as a format pattern.
        final String[] checkurl = {""};
        Map params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.COMMENTLIKE);

        MapUtil.putKeyValue(params, new String[]{"userid", "" + userid, "pid", pid});
        // Signs the sorted parameters, userid and pid included, and the result is substituted into
        // the URL pattern below.
        String url = MapUtil.getValueKeyStringMd5(params, "SIGN_KEY_PLACEHOLDER", "bookDetails/commentLike");

        // userid and pid are also appended as plain query parameters after the signed part.
        checkurl[0] = String.format(checkurl[0], url) + "&userid=" + userid + "&pid=" + pid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code "200" changes the comment; any other code leaves it as is and just
                    // re-enables the icon.
                    String code = object.getString("code");
                    if (code.equals("200")) {

                        // The direction comes from the local flag. For example, like_num "12"
                        // becomes "13" on like and "11" on unlike.
                        // The row is only redrawn while it still shows this comment.
                        if (comment.getIs_like().equals("0")) {
                            comment.setIs_like("1");
                            comment.setLike_num(String.valueOf(Integer.parseInt(comment.getLike_num()) + 1));
                            if (viewHolder.zanNum.getTag() == comment) {
                                viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan_sel);
                                viewHolder.zanNum.setText(comment.getLike_num());
                                viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
                            }
                        } else {
                            comment.setIs_like("0");
                            comment.setLike_num(String.valueOf((Integer.parseInt(comment.getLike_num()) - 1)));
                            if (viewHolder.zanNum.getTag() == comment) {
                                viewHolder.iv_tag_zan.setBackgroundResource(R.mipmap.dianzan);
                                viewHolder.zanNum.setText(comment.getLike_num());
                                viewHolder.zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
                            }
                        }
                    }
                    // Reached after any response that parsed, whatever its code.
                    viewHolder.iv_tag_zan.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.iv_tag_zan.setClickable(true);
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                viewHolder.iv_tag_zan.setClickable(true);
            }
        });
    }

    /**
     * Takes effect for taps after the call, because click handlers read the field when they run.
     */
    public void setBookid(String bookid) {
        this.bookid = bookid;
    }
}
