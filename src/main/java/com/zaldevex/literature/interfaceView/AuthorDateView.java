/*
 * Pairs a handler for an AuthorDateBean.DataBean result with one that takes only a message string.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.AuthorDateBean;

public interface AuthorDateView {
    void getAuthorDateSuc(AuthorDateBean.DataBean data);

    void getAuthorDateFul(String msg);
}
