/*
 * Declares two success and message-only pairs, one for ReWardListBean.DataBean and one for
 * DialogCommentBean.DataBean.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.bean.ReWardListBean;

public interface FirstPatUserView {
    void getReWardListSuc(ReWardListBean.DataBean data);

    void getReWardListFul(String msg);

    void getCommentListSuc(DialogCommentBean.DataBean data);

    void getCommentListFul(String msg);
}
