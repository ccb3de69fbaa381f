/*
 * Delivers a SignInfoBean to getSignDetail, or passes a message to either failure handler.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SignInfoBean;

public interface ISignDetailView {
    void getSignDetail(SignInfoBean data);
    void getSignFailure(String message);
    void netError(String message);
}
