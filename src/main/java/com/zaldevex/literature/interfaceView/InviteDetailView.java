/*
 * Callbacks for the invite reward list: success with its data, failure with a message, or a
 * network error.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.InviteDetailBean;

/**
 * 邀请奖励明细
 */
public interface InviteDetailView {
    void getInviteDetailSuc(InviteDetailBean.DataBean data);

    void getInviteDetailFul(String msg);

    void netError(String msg);
}
