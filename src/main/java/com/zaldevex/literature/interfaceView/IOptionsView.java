/*
 * Receives notice data and a feed outcome pair, all as strings.
 */
package com.zaldevex.literature.interfaceView;

public interface IOptionsView {
    void getNoticeInfo(String data);

    void netError(String message);

    void feedSuccess(String msg);

    void feedFailure(String msg);
}
