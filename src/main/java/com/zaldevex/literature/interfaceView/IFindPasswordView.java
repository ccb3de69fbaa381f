/*
 * Callback contract whose four handlers each receive only a message string.
 */
package com.zaldevex.literature.interfaceView;

public interface IFindPasswordView {
    void netError(String msg);

    void sendVerifySuccess(String msg);

    void setSuccess(String msg);

    void setFailure(String msg);
}
