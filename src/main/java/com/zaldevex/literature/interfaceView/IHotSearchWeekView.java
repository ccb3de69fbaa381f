/*
 * Single-callback contract that receives a Book list through getHotList.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface IHotSearchWeekView {
    void getHotList(List<Book> info);
}
