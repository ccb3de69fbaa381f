/*
 * Receives a LoadingBean and a sign outcome pair whose success carries message and data strings,
 * plus two string error handlers.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.LoadingBean;

public interface IAccountView {
    void failure(String failure);
    void getLoadingInfo(LoadingBean data);
    void netError(String message);
    void signSuccess(String msg,String data);
    void signFailure(String msg);
}
