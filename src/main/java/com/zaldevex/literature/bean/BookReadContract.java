/*
 * Callbacks the reading screen receives; several request outcomes come as a success and failure
 * pair, the failure carrying a message string. Ids, prices, counts and flags are passed as
 * strings.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * 阅读页的回调接口（ReadActivity 实现，ReadPresenter 调用）
 */
public interface BookReadContract {
    void showChapterRead(RederBookBean data, String chapterNum, String bookId);

    void netError(String msg);

    void noSubChapter(NoSubReaderBean noSubReaderBean);

    void noOutOfRange();

    void getAuthorSaySuc(String authorsay, String chapterId, String postscount);

    void getCommentCount(String count);

    void showBookToc(List<CataLogBean> list);

    /**
     * price and isSubAuto come back as text alongside the ids of the chapter just bought.
     */
    void purcharseChapterSuccess(String bookId, String chapterId, String price, String isSubAuto);

    void purcharseChapterFailure(String msg);

    void getRedPacketMoney(String money, String bookId, String chapterId);

    /**
     * Unlike getRedPacketMoney, this variant carries a message and chapter id but no amount or
     * book id.
     */
    void getRedPacketMoneyFive(String msg, String chapterId);

    void showFailure(String msg);

    void rewardSuccess(String msg, FirstPayUserBean firstPayUserBean);

    void rewardFailure(String msg);

    void addSubAutoSuccess(String msg);

    void addSubAutoFailure(String msg);

    void deleteAutoSuccess(String msg);

    void deleteAutoFailure(String msg);

    void collectSuccess(String msg);

    void collectFailure(String msg);

    void getCheckLastOrder(String msg);

    void getCheckLastOrderFail(String msg);

    void getOutBookRec(GetOutBookRecBean.DataBean dataBean);
}
