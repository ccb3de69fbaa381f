package com.zaldevex.literature.interfaceView;

/**
 * Callback contract whose four handlers, for phone binding and bind-code sending, each receive
 * only a message.
 */
public interface PhoneUpdateView {
    void bindUserPhone(String msg);

    void Error(String msg);

    void sendBindPhoneCodeSuc(String msg);

    void sendBindPhoneCodeFul(String msg);
}
