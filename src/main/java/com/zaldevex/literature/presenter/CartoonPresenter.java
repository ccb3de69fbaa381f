/*
 * Loads a comic's chapter list and one chapter's images, and buys a chapter; each is one signed
 * asynchronous request to the server. Each method fills a sorted parameter map from MapUtil, whose
 * callback hands back a URL template. The map's MD5 signature is formatted into that template, and
 * for the two GET requests the same parameters are appended to the query. List and image errors go
 * to the CartoonView, while images and purchase results go to the CartoonContentListener, so the
 * constructor needs both.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.CartoonBean;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.CartoonView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 漫画阅读：目录（chapter/getChapterList）、一话的图片（chapter/getCartoonContent）、订阅一话（chapter/subChapter）
 */
public class CartoonPresenter {

    /**
     * Receives the results the view interface does not carry: a chapter's images, tagged with the
     * chapterid they were requested for, and the outcome of a purchase.
     */
    public interface CartoonContentListener {
        void getContentSuc(String chapterid, List<CartoonBean.DataBean.ContentBean> content);

        void purchSuc(String msg);

        void purchFul(String msg);
    }

    private CartoonView view;
    private CartoonContentListener listener;
    /**
     * One Gson instance shared by all response callbacks of this presenter.
     */
    private Gson gson = new Gson();

    public CartoonPresenter(CartoonView view, CartoonContentListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * Signs articleid, plus userid when someone is logged in. The parsed list goes to
     * getChapterListSuc and a message goes to getChapterListFul.
     */
    public void getChapterList(String articleid) {
        // The one-element array lets the anonymous callback store the URL template in a local that
        // the method reads afterwards, since a plain local String cannot be assigned from inside
        // it; the callback must have filled it before String.format runs.
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CHAPTER_LIST);
        MapUtil.putKeyValue(allParameter, "articleid", articleid);
        // userid goes into both the signed map and the query only for a logged-in user, so a guest
        // request carries neither; the two checks must stay paired.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(allParameter, "userid", ReaderApplication.user.getUserid() + "");
        }
        // The signature covers everything put in the map so far, so every parameter has to be
        // added before this call.
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getChapterList");
        // The signature fills the template's format specifier, and the own parameters are appended
        // afterwards as plain text without URL encoding.
        checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + articleid;
        if (ReaderApplication.user != null) {
            checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.getChapterListFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a code of "200" counts as success. Any other code passes the server's
                    // msg, which optString turns into an empty string when it is absent.
                    if (object.getString("code").equals("200")) {
                        // The response is parsed a second time with Gson's tree parser to reach
                        // the data array, and each element becomes one CataLogBean in server
                        // order. A missing data array gives null here, and the size call then
                        // lands in the catch.
                        JsonArray jarray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                        List<CataLogBean> list = new ArrayList<CataLogBean>();
                        for (int i = 0; i < jarray.size(); i++) {
                            list.add(gson.fromJson(jarray.get(i), CataLogBean.class));
                        }
                        view.getChapterListSuc(list);
                    } else {
                        view.getChapterListFul(object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.getChapterListFul("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }

    /**
     * Signed the same way as getChapterList, with chapterid added. chapterid is final because the
     * callback hands it back to getContentSuc, so the listener knows which chapter the images
     * belong to.
     */
    public void getCartoonContent(String articleid, final String chapterid) {
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCARTOONCONTENT);
        MapUtil.putKeyValue(allParameter, "articleid", articleid, "chapterid", chapterid);
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(allParameter, "userid", ReaderApplication.user.getUserid() + "");
        }
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getCartoonContent");
        checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + articleid + "&chapterid=" + chapterid;
        if (ReaderApplication.user != null) {
            checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Errors of this request are reported through the view's chapter-list failure
                // method, the same one getChapterList uses.
                view.getChapterListFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The code is compared as a string, and "200".equals also copes with a null
                    // code.
                    CartoonBean bean = gson.fromJson(response, CartoonBean.class);
                    if ("200".equals(bean.getCode())) {
                        // A success reply without data makes getData() null, and the call then
                        // throws into the catch below.
                        listener.getContentSuc(chapterid, bean.getData().getContent());
                    } else {
                        view.getChapterListFul(bean.getMsg());
                    }
                } catch (Exception e) {
                    view.getChapterListFul("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }

    /**
     * Posts the purchase. Unlike the other two methods, userid comes from the caller and is always
     * signed, and the parameters travel in the request body rather than the query.
     */
    public void purchChapter(String userid, String articleid, String chapterid, String totalPrice, String ispaid) {
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_SUB_CHAPTER);
        MapUtil.putKeyValue(allParameter, "userid", userid, "articleid", articleid, "chapterid", chapterid, "totalPrice", totalPrice, "ispaid", ispaid);
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/subChapter");
        // Only the signature goes into the URL here.
        checkurl[0] = String.format(checkurl[0], checkSum);
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                listener.purchFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals("200")) {
                        // Both outcomes pass the server's msg. getString throws when msg is
                        // missing, which turns even a code-200 reply into purchFul with the
                        // network message.
                        listener.purchSuc(json.getString("msg"));
                    } else {
                        listener.purchFul(json.getString("msg"));
                    }
                } catch (Exception e) {
                    listener.purchFul("天呐！网络不给力，检查网络重试~");
                }
            }
        }, MapUtil.removeBaseKey(allParameter));
    }
}
