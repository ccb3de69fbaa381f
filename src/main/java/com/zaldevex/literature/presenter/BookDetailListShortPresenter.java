/*
 * Loads a page of short books, optionally narrowed by a count source, and hands the result to a
 * BookDetailListShortView. After a connectivity check it captures the base URL through the
 * ParameterCallBack given to MapUtil.getSortMap. It adds page, and count_source when non-empty, to
 * the map, signs the map, and builds the final URL with the same optional parameter. An
 * asynchronous GET follows: a "200" code maps the data array to Book objects for getShortBookSuc.
 * Server failures, transport errors and parse errors all go to getShortBookFul, the last two with
 * an empty message.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookDetailListShortView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class BookDetailListShortPresenter {
    private BookDetailListShortView bookDetailListShortView;
    private Gson gson = new Gson();

    public BookDetailListShortPresenter(BookDetailListShortView bookDetailListShortView) {
        this.bookDetailListShortView = bookDetailListShortView;
    }

    /**
     * countSource may be null or empty; TextUtils.isEmpty treats both alike, and the parameter is
     * then left out of both the signature and the URL.
     */
    public void getShortBook(final int page, final String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailListShortView.Error("天呐！网络不给力，检查网络重试~");
        } else {
            final String[] checkurl = {""};
            Map<String, Object> commanParamMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String commanParamUrl) {
                    checkurl[0] = commanParamUrl;
                }
            }, UrlConstant.GETSHORTBOOK);

            MapUtil.putKeyValue(commanParamMap, new String[]{"page", "" + page});
            // The same emptiness check is repeated when building the URL, so the signed parameters
            // and the query string carry the same set of keys.
            if (!TextUtils.isEmpty(countSource)) {
                MapUtil.putKeyValue(commanParamMap, new String[]{"count_source", countSource});
            }
            String signContent = MapUtil.getValueKeyStringMd5(commanParamMap, "APP_SECRET", "bestChoice/getShortBook");
            // For page 2 the signed base URL is followed by "&page=2".
            checkurl[0] = String.format(checkurl[0], signContent) + "&page=" + page;
            if (!TextUtils.isEmpty(countSource)) {
                checkurl[0] = String.format(checkurl[0], signContent) + "&count_source=" + countSource;
            }
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A transport failure uses the failure callback with an empty message, the
                    // same callback and message a parse error produces.
                    bookDetailListShortView.getShortBookFul("");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // A missing code or msg makes getString throw, which falls to the catch
                        // and reports an empty failure message.
                        JSONObject jSONObject = new JSONObject(response);
                        String code = jSONObject.getString("code");
                        String msg = jSONObject.getString("msg");
                        if (code.equals("200")) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                            // As in the section list, each data element becomes a Book through the
                            // shared Gson instance; a missing data field throws and is reported as
                            // a failure.
                            JsonArray array = jsonObject.getAsJsonArray("data");
                            List<Book> bookDetailListBeans = new ArrayList<Book>();
                            Type type = new TypeToken<Book>() {
                            }.getType();
                            for (int i = 0; i < array.size(); i++) {
                                JsonElement jsonElement = array.get(i);
                                Book bookDetailListBean = gson.fromJson(jsonElement, type);
                                bookDetailListBeans.add(bookDetailListBean);
                            }
                            bookDetailListShortView.getShortBookSuc(bookDetailListBeans);
                        } else {
                            bookDetailListShortView.getShortBookFul(msg);
                        }
                    } catch (Exception e) {
                        bookDetailListShortView.getShortBookFul("");
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
