/*
 * Callback contract that receives task and login-day messages, a BannerNewsBean, and a
 * ReadLengthBean outcome pair. updateUserInfoSucess takes no arguments, so the call itself is the
 * signal.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BannerNewsBean;
import com.zaldevex.literature.bean.ReadLengthBean;

public interface IMainView {
    void getFailure(String failure);
    void netError(String msg);
    void getUserTaskFin(String msg, String data);
    void getLoginDays(String msg);
    void getBannerImg(BannerNewsBean data);
    void getReadLengthSuccess(ReadLengthBean data);
    void getReadLengthFailure(String failure);
    void updateUserInfoSucess();
}
