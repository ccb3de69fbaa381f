/*
 * Declares two handlers, getBookRoll and getXsbByCode, that both receive a list of
 * BookRollBean.DataBean.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookRollBean;

import java.util.List;

public interface BookRollView {
    void getBookRoll(List<BookRollBean.DataBean> data);

    void getXsbByCode(List<BookRollBean.DataBean> data);
}
