/*
 * Receives share content as a message, a ShareBean and an int code, plus cancel, failure and
 * friend-share outcomes as strings.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ShareBean;

public interface IShareDetailView {
    void getShareContet(String msg,ShareBean data,int code);
    void getShareContentFailure(String failure);
    void netError(String error);
    void cancelShare(String msg);
    void shareFriendSuccess(String msg,String data);
    void shareFriendFailure(String msg);
}
