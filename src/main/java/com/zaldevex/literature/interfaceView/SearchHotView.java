/*
 * Delivers a SearchHot list to getHotSearchBook, or passes a string to getFailure or netError.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.SearchHot;

import java.util.List;

public interface SearchHotView {
    void getHotSearchBook(List<SearchHot> data);
    void getFailure(String failure);
    void netError(String message);
}
