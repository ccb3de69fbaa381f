/*
 * Declares outcome handlers for collect and addSubAuto, each given only a message string.
 */
package com.zaldevex.literature.interfaceView;

public interface ICollectView {
    void failure(String failrue);
    void netError(String message);
    void collectSuccess(String msg);

    void addSubAutoSuccess(String msg);
    void addSubAutoFailure(String msg);
}
