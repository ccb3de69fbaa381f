/*
 * Declares one pair for fetching PhoneUserBean.DataBean user data and one pair for updates, whose
 * success carries an UpdateUserBean and a message.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.PhoneUserBean;
import com.zaldevex.literature.bean.UpdateUserBean;

public interface IUpdateUserView {
    void getUserDataSuc(PhoneUserBean.DataBean data);

    void updateUserSuccess(UpdateUserBean data,String msg);

    void getUserDataFul(String msg);

    void updateUserFailure(String msg);
    void netError(String message);
}
