/*
 * Callback contract for an implementer that receives comment lists, reply data and the outcomes of
 * adding comments or replies, alongside several handlers that take only a string.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.bean.ReplyCommentBean;

import java.util.List;

public interface BookCommentAllView {
    void getAllComment(List<CommentList> data);

    void getAllCommentReply(ReplyCommentBean.DataBean data);

    /**
     * Both add-success callbacks carry a message and a data string, while their failure
     * counterparts carry only a message.
     */
    void addCommentSuccess(String msg, String data);

    void addCommentFailure(String message);

    void addCommentReplySuccess(String msg, String data);

    void addCommentReplyFailure(String message);

    void failure(String error);

    void replyFailure(String error);

    void netError(String message);
}
