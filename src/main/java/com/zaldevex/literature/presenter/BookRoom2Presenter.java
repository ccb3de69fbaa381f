/*
 * Loads category lists and filtered book-library pages for a BookRoomView. Both methods follow the
 * same steps: check connectivity, capture the base URL through the ParameterCallBack given to
 * MapUtil.getSortMap, add parameters to the map and sign it, write the signature into the URL and
 * append the same parameters as a query string. They then issue an asynchronous GET through
 * OkHttpClientManager. Responses are mapped with Gson onto BookRoomCategoryBean or
 * BookRoomLibraryBean. A code of 200 gives the bean's data to the success callback, other codes
 * give its msg to the failure callback, and transport or parse errors also end in the failure
 * callback.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.BookRoomCategoryBean;
import com.zaldevex.literature.bean.BookRoomLibraryBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookRoomView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class BookRoom2Presenter {
    private BookRoomView bookRoomView;
    /**
     * Shared Gson instance that maps whole responses onto the bean classes.
     */
    private Gson gson = new Gson();

    public BookRoom2Presenter(BookRoomView bookRoomView) {
        this.bookRoomView = bookRoomView;
    }

    /**
     * 获取分类
     */
    public void getCategory(final String channel) {
        // channel is never checked for emptiness; it goes into the signature and the URL as given,
        // so a null becomes the text "null" in the query string.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomView.getCategoryFul("天呐！网络不给力，检查网络重试~");
        } else {
            final String[] checkurl = {""};
            Map<String, Object> commanParamMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String commanParamUrl) {
                    checkurl[0] = commanParamUrl;
                }
            }, UrlConstant.GET_BOOK_CATEGORY);
            MapUtil.putKeyValue(commanParamMap, new String[]{"channel", channel});
            String signContent = MapUtil.getValueKeyStringMd5(commanParamMap, "APP_SECRET", "discover/getCategory");
            // Channel "2" gives the signed base URL followed by "&channel=2".
            checkurl[0] = String.format(checkurl[0], signContent) + "&channel=" + channel;
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    bookRoomView.getCategoryFul("获取失败");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The whole body is mapped in one step; if Gson returns null for an empty
                        // body, getCode throws and the catch reports an empty failure message.
                        BookRoomCategoryBean dataReturn = gson.fromJson(response, BookRoomCategoryBean.class);
                        if (dataReturn.getCode() == 200) {
                            bookRoomView.getCategorySuc(dataReturn.getData());
                        } else {
                            bookRoomView.getCategoryFul(dataReturn.getMsg());
                        }
                    } catch (Exception e) {
                        bookRoomView.getCategoryFul("");
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 书库
     */
    public void getBookLibrary(final String channel, final String sortId, final String order, final String finish, final String lengthType, final String vip, final String word, final String updateDate, final String page, final String countSource) {
        // Of the ten filters, nine are always sent even when null or empty; only countSource is
        // optional.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomView.getBookLibraryFul("天呐！网络不给力，检查网络重试~");
        } else {
            final String[] checkurl = {""};
            Map<String, Object> commanParamMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String commanParamUrl) {
                    checkurl[0] = commanParamUrl;
                }
            }, UrlConstant.GET_BOOK_LIBRARY);
            // Each value put here is covered by the signature, so each must also appear in the
            // query string built below with the same value.
            MapUtil.putKeyValue(commanParamMap, new String[]{"channel", channel});
            MapUtil.putKeyValue(commanParamMap, new String[]{"sortid", sortId});
            MapUtil.putKeyValue(commanParamMap, new String[]{"order", order});
            MapUtil.putKeyValue(commanParamMap, new String[]{"word", word});
            MapUtil.putKeyValue(commanParamMap, new String[]{"update_date", updateDate});
            MapUtil.putKeyValue(commanParamMap, new String[]{"finish", finish});
            MapUtil.putKeyValue(commanParamMap, new String[]{"vip", vip});
            MapUtil.putKeyValue(commanParamMap, new String[]{"length_type", lengthType});
            MapUtil.putKeyValue(commanParamMap, new String[]{"page", page});
            if (!TextUtils.isEmpty(countSource)) {
                MapUtil.putKeyValue(commanParamMap, new String[]{"count_source", countSource});
            }
            String signContent = MapUtil.getValueKeyStringMd5(commanParamMap, "APP_SECRET", "discover/bookLibrary");
            // Channel 1, sortId 5, page 2 and the rest empty give
            // "&channel=1&sortid=5&order=&word=&update_date=&finish=&vip=&length_type=&page=2",
            // with values appended as given.
            checkurl[0] = String.format(checkurl[0], signContent) + "&channel=" + channel + "&sortid=" + sortId + "&order=" + order + "&word=" + word + "&update_date=" + updateDate + "&finish=" + finish + "&vip=" + vip + "&length_type=" + lengthType + "&page=" + page;
            if (!TextUtils.isEmpty(countSource)) {
                // count_source is appended last and only when present, matching the check used
                // when signing.
                checkurl[0] = checkurl[0] + "&count_source=" + countSource;
            }
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {

                    bookRoomView.getBookLibraryFul("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jSONObject = new JSONObject(response);
                        // data is checked before Gson mapping: getString throws if data is absent,
                        // and an empty data string takes the msg branch without building a bean.
                        if (!TextUtils.isEmpty(jSONObject.getString("data"))) {
                            BookRoomLibraryBean dataReturn = gson.fromJson(response, BookRoomLibraryBean.class);
                            if (dataReturn.getCode() == 200) {
                                bookRoomView.getBookLibrarySuc(dataReturn.getData());
                            } else {
                                bookRoomView.getBookLibraryFul(dataReturn.getMsg());
                            }
                        } else {
                            // msg is read straight from the org.json object, since no bean was
                            // built on this branch.
                            bookRoomView.getBookLibraryFul(jSONObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        // Any exception, including a missing msg or data field, reports an empty
                        // failure message.
                        bookRoomView.getBookLibraryFul("");
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
