/*
 * Declares a list lookup filtered by isExpire and a lookup by code, each answering through a
 * BookRollView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.BookRollView;

public interface BookRollExecuteView {
    void getBookRoll(String isExpire,BookRollView bookRolllistener);
    void getXsbByCode(String  code,BookRollView bookRolllistener);
}
