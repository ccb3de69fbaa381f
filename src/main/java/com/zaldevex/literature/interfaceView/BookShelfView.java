/*
 * Declares a sign outcome pair, whose success carries a message and a data string, plus two
 * message handlers.
 */
package com.zaldevex.literature.interfaceView;

public interface BookShelfView {
    void failure(String error);

    void netError(String message);

    void signSuccess(String msg,String data);

    void signFailure(String msg);
}
