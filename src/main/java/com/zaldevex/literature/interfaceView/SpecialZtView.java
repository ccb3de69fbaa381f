/*
 * Receives a SpecialMoreBean.DataBean list and a SpecialZtBean.DataBean list, the latter through
 * getAuthorDateSuc with a message-only counterpart.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.bean.SpecialZtBean;

import java.util.List;

public interface SpecialZtView {

    void getSpecialDateSuc(List<SpecialMoreBean.DataBean> data);



    void getAuthorDateSuc(List<SpecialZtBean.DataBean> data);

    void getAuthorDateFul(String msg);
}
