/*
 * Requests one page of comments for a chapter and passes the decoded data to a ChapterCommentView.
 * After an offline check, articleid, chapterid and the page number are signed through MapUtil. The
 * signature is formatted into the URL template, and the same three values are appended to the
 * query. Success, a server refusal and errors each reach the view through a separate method.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.ChapterCommentBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ChapterCommentView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * 章节评论列表（chapter/getChapterComment）
 */
public class ChapterCommentPresenter {
    private ChapterCommentView view;

    public ChapterCommentPresenter(ChapterCommentView view) {
        this.view = view;
    }

    /**
     * page is turned into text for the signed map and appended as a number to the query. Both
     * render the same digits, so page 2 becomes "2" in each.
     */
    public void getChapterComment(String articleid, String chapterid, int page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            view.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCHAPTERCOMMENT);
        MapUtil.putKeyValue(allParameter, "articleid", articleid, "chapterid", chapterid, "page", page + "");
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getChapterComment");
        checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + articleid + "&chapterid=" + chapterid + "&page=" + page;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.Error("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A new Gson is built for each response, and the code is compared as a string.
                    // A reply Gson cannot map ends in Error, not in getChapterCommentFul.
                    ChapterCommentBean bean = new Gson().fromJson(response, ChapterCommentBean.class);
                    if ("200".equals(bean.getCode())) {
                        view.getChapterCommentSuc(bean.getData());
                    } else {
                        view.getChapterCommentFul(bean.getMsg());
                    }
                } catch (Exception e) {
                    view.Error("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }
}
