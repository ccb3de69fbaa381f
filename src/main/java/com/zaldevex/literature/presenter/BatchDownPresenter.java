/*
 * Drives batch download for one book: purchChapters subscribes a list of chapters, and getChapter
 * fetches a single chapter's text. Both report to the IBatchDownView given at construction.
 * Purchasing is a chain rather than a loop: each successful response calls purchChapters again
 * with the next index. As a result requests never overlap, and the chain stops at the first
 * failure. Both methods sign their parameters with the shared key and the API path, then fill the
 * returned URL template with that signature.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IBatchDownView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 批量下载：逐章订阅未购买的章节（chapter/subChapter），再逐章获取正文（chapter/getContent）
 */
public class BatchDownPresenter {
    private IBatchDownView view;
    private Gson gson = new Gson();

    public BatchDownPresenter(IBatchDownView view) {
        this.view = view;
    }

    /**
     * 依次订阅 list 中的章节，全部成功后 purchSuccess；余额不足时 autoMoneyNotEnough。
     * 不带 ispaid：批量订阅不改变自动订阅状态。
     */
    public void purchChapters(final String userid, final String articleid, final List<CataLogBean> list, final int index) {
        // Also the exit for an empty list: with index 0 and no chapters, success is reported
        // without any request being sent.
        if (index >= list.size()) {
            view.purchSuccess("订购成功");
            return;
        }
        // Checked before every chapter, so a connection lost mid-batch ends the chain with
        // netError while chapters already bought stay marked paid.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            view.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final CataLogBean bean = list.get(index);
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_SUB_CHAPTER);
        // The chapter's display order is sent as chapterid and its price as totalPrice.
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid, "chapterid", bean.getDisplayorder(), "totalPrice", bean.getPrice());
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/subChapter");
        checkurl[0] = String.format(checkurl[0], checkSum);
        // Unlike getChapter, the chapter parameters are not appended to the URL; the map returned
        // by removeBaseKey is passed with the POST.
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.showExection();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    // A reply saying the chapter is already subscribed counts as success, so
                    // rerunning a partly finished batch moves past bought chapters instead of
                    // stopping.
                    if (code.equals("200") || msg.contains("已订阅")) {
                        // Marks the bean inside the caller's list, so the caller can see which
                        // chapters were bought even if the chain stops later.
                        bean.setIs_paid("1");
                        purchChapters(userid, articleid, list, index + 1);
                    } else if (msg.contains("余额")) {
                        view.autoMoneyNotEnough();
                    } else {
                        view.purchFailure(msg);
                    }
                } catch (Exception e) {
                    // A missing code or msg throws from getString and ends here, which also stops
                    // the chain.
                    view.showExection();
                }
            }
        }, MapUtil.removeBaseKey(allParameter));
    }

    /**
     * 获取一章正文：200 → showChapterRead，500（未订阅）→ noSubChapter，其余 → showFailure
     */
    public void getChapter(final String bookid, final String chapterid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            view.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CONTENT);
        MapUtil.putKeyValue(allParameter, "articleid", bookid);
        MapUtil.putKeyValue(allParameter, "chapterid", chapterid);
        // userid is added only for a logged-in user; the map and the query below are built under
        // the same condition so they carry the same parameters.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(allParameter, "userid", ReaderApplication.user.getUserid() + "");
        }
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getContent");
        checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + bookid + "&chapterid=" + chapterid;
        if (ReaderApplication.user != null) {
            checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.showExection();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    if (code.equals("200")) {
                        RederBookBean bean = gson.fromJson(object.getString("data"), RederBookBean.class);
                        // 与阅读页相同的正文开头
                        bean.setContent("\n\n" + bean.getContent());
                        view.showChapterRead(bean, chapterid, bookid);
                    } else if (code.equals("500")) {
                        // A 500 reply means the chapter is not subscribed; its data is tagged with
                        // the requested chapterid so the view knows which chapter it describes.
                        NoSubReaderBean bean = gson.fromJson(object.getString("data"), NoSubReaderBean.class);
                        bean.setDisplayorder(chapterid);
                        view.noSubChapter(bean);
                    } else {
                        // optString yields an empty string when msg is absent rather than
                        // throwing.
                        view.showFailure(object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.showExection();
                }
            }
        });
    }
}
