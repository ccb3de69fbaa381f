/*
 * Delivers a ChapterCommentBean.DataBean to getChapterCommentSuc, with two other handlers that
 * take only a message.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.ChapterCommentBean;

public interface ChapterCommentView {
    void Error(String msg);

    void getChapterCommentSuc(ChapterCommentBean.DataBean data);

    void getChapterCommentFul(String msg);
}
