/*
 * Delivers a SearchHot list to searchResult, or passes a string to getFailure or netError.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SearchHot;

import java.util.List;

public interface ISearchHotView {
    void getFailure(String failure);
    void netError(String message);
    void searchResult(List<SearchHot> data);
}
