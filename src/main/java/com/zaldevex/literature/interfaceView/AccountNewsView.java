/*
 * Callback contract with two entries: one receives a LoadingBean, the other a message string.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.LoadingBean;

public interface AccountNewsView {
    void netError(String message);
    void getLoadingInfo(LoadingBean data);
}
