/*
 * Callback contract for a page built from several results: a BannerLink with a URL, index Books,
 * TopBanner lists and best-choice Books. getAllCareFullyAccomplish takes no arguments, so the call
 * itself is the signal.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.TopBanner;

import java.util.List;

public interface ICarfullyView {
    void getCneterBanner(BannerLink data,String url);

    void getIndexBook(List<Book> data);

    void bannerFailure(String errorMsg);

    void netError(String errorNet);

    void getCneterBannerFul(String errorMsg);

    void getMidBannerNewSuc(List<TopBanner> data);

    void getMidBannerNewFul(String msg);

    void getAllCareFullyAccomplish();

    void getTopBannerList(List<TopBanner> data);

    void getBottomBannerList(List<TopBanner> data);

    /**
     * Best-choice results carry an int type and an int scrollCode alongside the Book list.
     */
    void getBestChoice(int type, List<Book> data, int scrollCode);
}
