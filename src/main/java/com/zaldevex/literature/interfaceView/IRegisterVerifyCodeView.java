/*
 * Receives verify-code outcomes as messages and a User result carrying an int loginOrRegist value.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.User;

public interface IRegisterVerifyCodeView {
    void verfiyCodeSuc(String msg);

    void verfiyCodeFul(String msg);

    void userSuccess(User data, int loginOrRegist);

    void userFail(String msg);
}
