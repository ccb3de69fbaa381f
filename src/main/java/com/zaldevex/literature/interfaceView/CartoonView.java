/*
 * Declares two handler pairs, one for a BookInfoBean and one for a CataLogBean list, each with a
 * message-only counterpart.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookInfoBean;
import com.zaldevex.literature.bean.CataLogBean;

import java.util.List;

public interface CartoonView {

    void getBookInfoSuc(BookInfoBean data);

    void getBookInfoFul(String msg);

    void getChapterListSuc(List<CataLogBean> data);

    void getChapterListFul(String msg);
}
