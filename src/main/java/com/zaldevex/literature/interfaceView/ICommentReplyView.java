/*
 * Receives ReplyCommentBean.DataBean reply data and the outcome of adding a reply, where success
 * carries message and data strings.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ReplyCommentBean;

public interface ICommentReplyView {
    void failure(String failure);

    void netError(String message);

    void getReplyList(ReplyCommentBean.DataBean data);

    void addCommentReplySuccess(String msg, String data);

    void addCommentReplyFailure(String message);
}
