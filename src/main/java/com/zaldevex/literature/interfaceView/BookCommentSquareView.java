/*
 * Declares separate success and message-only handlers for a TopBanner list and for a list of
 * BookCommentSquareBean.DataBean items.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.BookCommentSquareBean;
import com.zaldevex.literature.bean.TopBanner;

import java.util.List;

public interface BookCommentSquareView {
    void getCommentBannerSuc(List<TopBanner> data);

    void getCommentSquareSuc(List<BookCommentSquareBean.DataBean> data);

    void getCommentSquareFul(String msg);

    void getCommentBannerFul(String msg);
}
