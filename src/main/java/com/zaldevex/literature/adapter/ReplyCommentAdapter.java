/*
 * Shows replies to the current user's comments in the message center: the replier's avatar, name,
 * date and message, the user's own comment and the book title. boundData swaps in a new list and
 * redraws everything, and getItemCount treats a null list as empty. A row tap starts
 * AllCommentReplyActivity with the thread's pid, the book id and the user id. The user id is read
 * from ReaderApplication.user when the tap happens, not when the row is bound.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AllCommentReplyActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ReplyCommentFragmentBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心-评论回复: who answered which of my comments; a tap opens that comment's thread.
 */
public class ReplyCommentAdapter extends RecyclerView.Adapter<ReplyCommentAdapter.ViewHolder> {
    private Context context;
    private List<ReplyCommentFragmentBean.DataBeanX.DataBean> list = new ArrayList<>();

    public ReplyCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Accepts null, in which case the list shows zero rows until a non-null list arrives.
     */
    public void boundData(List<ReplyCommentFragmentBean.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ReplyCommentFragmentBean.DataBeanX.DataBean bean = list.get(position);
        PicassoUtil.setPiscassoLoadImage(context, bean.getLogo(), R.mipmap.icon_default_avatar, holder.logo);
        holder.nickname.setText(bean.getNickname());
        holder.dateline.setText(bean.getDateline());
        holder.message.setText(bean.getMessage());
        // Adds a label: a mymessage of "好看" reads 我的评论：好看.
        holder.myMessage.setText("我的评论：" + bean.getMymessage());
        // Wraps the title in 《》 brackets.
        holder.title.setText("《" + bean.getTitle() + "》");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllCommentReplyActivity.class);
                intent.putExtra("pid", bean.getPid());
                intent.putExtra("bookid", bean.getArticleid());
                // With no signed-in user, puid is an empty string. Otherwise the user id is turned
                // into a String by concatenation, so this extra is always a String.
                intent.putExtra("puid", ReaderApplication.user == null ? "" : ReaderApplication.user.getUserid() + "");
                // Stored as a String extra, so reading it on the receiving side as a boolean extra
                // would yield the default value instead.
                intent.putExtra("money", "false");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView nickname, dateline, message, myMessage, title;

        ViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.best_choice_book_iv);
            nickname = (TextView) itemView.findViewById(R.id.tv_user_name_item);
            dateline = (TextView) itemView.findViewById(R.id.tv_date_item);
            message = (TextView) itemView.findViewById(R.id.comment_content_item);
            myMessage = (TextView) itemView.findViewById(R.id.replyContent);
            title = (TextView) itemView.findViewById(R.id.tv_bookName);
        }
    }
}
