/*
 * Declares the search operations: the hot search list, books matching a key, and the tag list,
 * each answering through its own view type.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.HotSearchView;
import com.zaldevex.literature.interfaceView.SearchHotView;
import com.zaldevex.literature.interfaceView.SearchView;

public interface IBookSearchExecute {
    void getHotList(HotSearchView hotSearchView);

    void getBookListByKey(String key,String architemuserid,SearchView searchView);

    void getBookTagList(SearchHotView searchHotView);
}
