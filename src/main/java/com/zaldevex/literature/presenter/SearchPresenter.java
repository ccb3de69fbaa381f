/*
 * Serves three search screens from one BookSearchExecuteImpl, registering itself as the model's
 * callback for hot tags, keyword search and the weekly hot list. Each constructor stores only one
 * view and the other two stay null. Results are routed to a specific field, so a presenter should
 * only be asked for the request that matches its constructor. Errors go to whichever view is set,
 * or else to a toast.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.SearchHot;
import com.zaldevex.literature.interfaceView.HotSearchView;
import com.zaldevex.literature.interfaceView.IHotSearchWeekView;
import com.zaldevex.literature.interfaceView.ISearchHotView;
import com.zaldevex.literature.interfaceView.ISearchView;
import com.zaldevex.literature.interfaceView.SearchHotView;
import com.zaldevex.literature.interfaceView.SearchView;
import com.zaldevex.literature.model.BookSearchExecuteImpl;
import com.zaldevex.literature.model.IBookSearchExecute;
import com.zaldevex.literature.util.ToastUtils;

import java.util.List;

/**
 * 搜索: hot tags for the search screen (ISearchHotView), books by keyword for the result screen
 * (ISearchView) and the week's hot list (IHotSearchWeekView). The model answers through
 * SearchHotView / SearchView / HotSearchView.
 */
public class SearchPresenter implements SearchHotView, SearchView, HotSearchView {
    private IBookSearchExecute bookSearchExecute = new BookSearchExecuteImpl();
    private ISearchHotView searchHotView;
    private ISearchView searchView;
    private IHotSearchWeekView hotSearchWeekView;

    public SearchPresenter(ISearchHotView searchHotView) {
        this.searchHotView = searchHotView;
    }

    public SearchPresenter(ISearchView searchView) {
        this.searchView = searchView;
    }

    public SearchPresenter(IHotSearchWeekView hotSearchWeekView) {
        this.hotSearchWeekView = hotSearchWeekView;
    }

    public void searchHot() {
        bookSearchExecute.getBookTagList(this);
    }

    /**
     * countSource is passed to the model unchanged; this class gives it no meaning.
     */
    public void searchByKey(String keyword, String countSource) {
        bookSearchExecute.getBookListByKey(keyword, countSource, this);
    }

    public void hotList() {
        bookSearchExecute.getHotList(this);
    }

    @Override
    public void getHotSearchBook(List<SearchHot> data) {
        // searchHotView is null unless the ISearchHotView constructor was used.
        searchHotView.searchResult(data);
    }

    @Override
    public void getSearchBook(List<Book> data) {
        searchView.searchResult(data);
    }

    @Override
    public void getListHot(List<Book> data) {
        hotSearchWeekView.getHotList(data);
    }

    /**
     * The views are checked in a fixed order, the hot-tag view and then the result view. A
     * presenter built with IHotSearchWeekView has neither, so its errors become a single toast.
     */
    @Override
    public void getFailure(String failure) {
        if (searchHotView != null) {
            searchHotView.getFailure(failure);
        } else if (searchView != null) {
            searchView.getFailure(failure);
        } else {
            ToastUtils.showSingleToast(failure);
        }
    }

    /**
     * IHotSearchWeekView has no error path, so the hot list's failures are only shown.
     */
    @Override
    public void failure(String failure) {
        ToastUtils.showSingleToast(failure);
    }

    /**
     * Routed like getFailure, so when the weekly hot-list view is set, a network error is only
     * shown as a toast.
     */
    @Override
    public void netError(String message) {
        if (searchHotView != null) {
            searchHotView.netError(message);
        } else if (searchView != null) {
            searchView.netError(message);
        } else {
            ToastUtils.showSingleToast(message);
        }
    }
}
