/*
 * Receives a LoadingBean and a getFiveCome message, plus two string handlers, failure and
 * netError.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.LoadingBean;

public interface ILoadingView {
    void failure(String failure);

    void netError(String message);

    void getFiveCome(String msg);

    void getLoadingInfo(LoadingBean data);
}
