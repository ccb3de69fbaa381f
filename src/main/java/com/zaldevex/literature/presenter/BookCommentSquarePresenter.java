/*
 * Loads the two parts of the comment square page, the banner list and one page of books with their
 * latest comment, and hands each result or error message to the BookCommentSquareView. Each method
 * checks the connection, builds and signs the common URL with its API path, then GETs
 * asynchronously. A missing connection and a transport failure both send the same message to that
 * part's failure callback. The two replies are parsed differently: the banner reply is read with
 * org.json and only its data array goes to Gson, while the square reply is mapped whole onto
 * BookCommentSquareBean.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.BookCommentSquareBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookCommentSquareView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 书评广场: the square's banner and its books with their newest comment, page by page.
 */
public class BookCommentSquarePresenter {
    private BookCommentSquareView bookCommentSquareView;
    private Gson gson = new Gson();

    public BookCommentSquarePresenter(BookCommentSquareView bookCommentSquareView) {
        this.bookCommentSquareView = bookCommentSquareView;
    }

    public void getCommentBanner() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentSquareView.getCommentBannerFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        // One-element array so the anonymous callback can store the common URL template it is
        // given; String.format later inserts the signature into it.
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GET_COMMENT_BANNER);
        // The banner takes no extra parameters, so the signature covers only the common ones.
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookComment/getBanner");
        checkurl[0] = String.format(checkurl[0], sign);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentSquareView.getCommentBannerFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // code is compared as a string here, while getCommentSquare compares the int
                    // read from the bean.
                    if (jsonObject.get("code").toString().equals("200")) {
                        // getJSONArray throws when data is missing or not an array, which reaches
                        // the catch.
                        List<TopBanner> list = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<TopBanner>>() {
                        }.getType());
                        bookCommentSquareView.getCommentBannerSuc(list);
                    } else {
                        bookCommentSquareView.getCommentBannerFul(jsonObject.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures send an empty message instead of the network text.
                    bookCommentSquareView.getCommentBannerFul("");
                }
            }
        });
    }

    public void getCommentSquare(final int page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentSquareView.getCommentSquareFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GET_COMMENT_SQUARE);
        // page is signed and appended to the query with the same value; for example, page 2 adds
        // &page=2.
        MapUtil.putKeyValue(map, "page", page + "");
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookComment/getCommentSquare");
        checkurl[0] = String.format(checkurl[0], sign) + "&page=" + page;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentSquareView.getCommentSquareFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // For an empty response Gson returns null and the following getCode throws, so
                    // that case also ends in the catch with an empty message.
                    BookCommentSquareBean bean = gson.fromJson(response, BookCommentSquareBean.class);
                    if (bean.getCode() == 200) {
                        bookCommentSquareView.getCommentSquareSuc(bean.getData());
                    } else {
                        bookCommentSquareView.getCommentSquareFul(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bookCommentSquareView.getCommentSquareFul("");
                }
            }
        });
    }
}
