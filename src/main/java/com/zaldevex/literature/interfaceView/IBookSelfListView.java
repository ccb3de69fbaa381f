/*
 * Callback contract that feeds several lists into one implementer: recommended Books, TopBanner
 * items, best-choice Books and collected Books, each with a message-only handler, plus delete and
 * sign outcomes.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.TopBanner;

import java.util.List;

import org.json.JSONObject;

public interface IBookSelfListView {
    void getRecommendSuc(List<Book> data);
    void getRecommendFul(String msg);
    void netError(String error);
    void getRecommandMsg(List<TopBanner> data);
    void getBestChoiceViewSuc(List<Book> data);
    void getBestChoiceViewFuc(String msg);
    void failure(String failure);
    /**
     * Update status arrives as a raw org.json JSONObject rather than a bean, so the implementer
     * reads its fields itself.
     */
    void getBookUpdateStatusSuc(JSONObject jsonObject);
    void getcollectSuc(List<Book> data);
    void getcollectFul(String msg);
    void deleteSuccess(String msg);
    void deleteFailure(String msg);
    void signSuccess(String msg,String data);
    void signFailure(String msg);
}
