/*
 * Links a yearly and monthly package screen to PackYearMonthExecuteImpl. The request methods pass
 * this presenter as the PackYearView listener, along with the user id and token where needed. The
 * callbacks forward book lists, page counts, a banner, empty-data notices and errors to the
 * PackYearPresenterView.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.PackYearPresenterView;
import com.zaldevex.literature.interfaceView.PackYearView;
import com.zaldevex.literature.model.PackYearMonthExecute;
import com.zaldevex.literature.model.PackYearMonthExecuteImpl;

import java.util.List;

public class PackYearPresenter implements PackYearView {

    private PackYearPresenterView packYearView;
    private PackYearMonthExecute packYearExecute;

    public PackYearPresenter(PackYearPresenterView packYearView) {

        this.packYearView = packYearView;
        packYearExecute = new PackYearMonthExecuteImpl();
    }

    public void requestPackYear(int userid, String token) {
        packYearExecute.getPackYear(this, userid, token);
    }

    /**
     * Next-page requests carry only the current page number; no user id or token is passed.
     */
    public void reqeustYearNextPage(int currentPage) {
        packYearExecute.reqeustYearNextPage(currentPage, this);
    }

    public void requestPackMonth(int userid, String token) {
        packYearExecute.getPackMonth(this, userid, token);
    }

    public void requestBanner(int userid, String token) {
        packYearExecute.getBanner(this, userid, token);
    }

    /**
     * Results from this callback go to the view's getPackYearMonth, while getPackYear below goes
     * to getPackYearPage, so the two lists land in different view methods.
     */
    @Override
    public void getPackMonthYear(List<Book> packmonthyear, int maxPage) {
        packYearView.getPackYearMonth(packmonthyear, maxPage);
    }

    @Override
    public void netError(String message) {
        packYearView.netError(message);
    }

    @Override
    public void getFailure(String failure) {
        packYearView.getFailure(failure);
    }

    @Override
    public void getPackYear(List<Book> packMonth, int maxPage) {
        packYearView.getPackYearPage(packMonth, maxPage);
    }

    @Override
    public void noData(String message) {
        packYearView.noData(message);
    }

    /**
     * The listener method getCneterBanner and the view method getCenterBanner belong to separate
     * interfaces; renaming either one means changing the matching interface.
     */
    @Override
    public void getCneterBanner(BannerLink bannerLink) {
        packYearView.getCenterBanner(bannerLink);
    }
}
