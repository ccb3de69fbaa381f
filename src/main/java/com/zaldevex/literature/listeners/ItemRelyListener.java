package com.zaldevex.literature.listeners;

import android.view.View;

import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.Reply;

public interface ItemRelyListener {
    /**
     * 添加子评论回复
     *
     * @param commentList 被回复的评论
     */
    void reply(CommentList commentList);



    /**
     * 子评论被点击,回复某某人，或者写评论
     *
     * @param itemView 被点击的View
     * @param type     点击类型
     * @param reply    被点击的回复
     */
    void onItemCommentClick(View itemView, int type, Reply reply);


}
