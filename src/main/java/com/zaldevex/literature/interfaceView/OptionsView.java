/*
 * Declares the same four string-only handlers as IOptionsView.
 */
package com.zaldevex.literature.interfaceView;

public interface OptionsView {
    void getNoticeInfo(String data);

    void netError(String message);

    void feedSuccess(String msg);

    void feedFailure(String msg);
}
