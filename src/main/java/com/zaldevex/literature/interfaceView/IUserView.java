/*
 * Delivers a User with an int code, or passes a string to userFail or netError.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.User;

public interface IUserView {
    void userSuccess(User data, int code);
    void userFail(String failure);
    void netError(String message);
}
