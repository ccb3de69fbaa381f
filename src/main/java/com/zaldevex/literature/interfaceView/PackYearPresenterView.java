/*
 * Delivers two Book lists, each tagged with an int code, plus a BannerLink, a noData message and
 * two error handlers.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface PackYearPresenterView {
    void getPackYearPage(List<Book> data, int code);
    void getPackYearMonth(List<Book> data, int code);
    void getCenterBanner(BannerLink data);
    void netError(String error);
    void getFailure(String failure);
    void noData(String msg);
}
