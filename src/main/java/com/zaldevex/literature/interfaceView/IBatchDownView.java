/*
 * Callback contract whose handlers show a download dialog, receive a NoSubReaderBean, report
 * purchase outcomes and login state, and open reading either from a RederBookBean or from ids.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RederBookBean;

public interface IBatchDownView {
    void netError(String error);
    void showDownDialog();
    void noSubChapter(NoSubReaderBean data);
    void autoMoneyNotEnough();
    void purchFailure(String failure);
    void purchSuccess(String msg);
    void updateMyInfoSuccess(boolean isLogin);
    void showExection();
    void showFailure(String msg);
    /**
     * Text reading receives a RederBookBean plus two id strings, whereas cartoon reading below
     * receives only a novel id and a chapter id.
     */
    void showChapterRead(RederBookBean data, String newNovelChapterlIds, String newPids);
    void showChapterCartoonRead(String novelId, String chapterId);
}
