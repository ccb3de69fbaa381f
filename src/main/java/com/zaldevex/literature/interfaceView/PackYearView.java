/*
 * Shaped like PackYearPresenterView, except that its Book list handlers take an int howView and
 * its banner handler is getCneterBanner.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;

import java.util.List;

public interface PackYearView {
    void getPackYear(List<Book> data, int howView);
    void getPackMonthYear(List<Book> data,int howView);
    void getCneterBanner(BannerLink data);
    void netError(String error);
    void getFailure(String failure);
    void noData(String msg);
}
