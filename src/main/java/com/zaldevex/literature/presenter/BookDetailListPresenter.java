/*
 * Fetches one page of a book section's list and reports it to a BookDetailListView. It first
 * checks connectivity. When online, it lets MapUtil build the parameter map and capture the base
 * URL through a ParameterCallBack, adds section and page, signs the map, writes the signature into
 * the URL and issues an asynchronous GET through the shared OkHttpClientManager. A "200" code
 * turns the data array into Book objects for the success callback, any other code passes the
 * server msg to the failure callback, and transport or parse errors go to Error.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookDetailListView;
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

public class BookDetailListPresenter {
    private BookDetailListView bookDetailListView;
    /**
     * Shared by every response of this presenter to turn each element of the data array into a
     * Book.
     */
    private Gson gson = new Gson();

    public BookDetailListPresenter(BookDetailListView bookDetailListView) {
        this.bookDetailListView = bookDetailListView;
    }

    /**
     * Nothing is returned; the outcome arrives later through the view's Error, getListByPageSuc or
     * getListByPageFul callbacks.
     */
    public void getListBySectionByPage(final int section, final int page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookDetailListView.Error("天呐！网络不给力，检查网络重试~");
        } else {
            // A one-element array so the anonymous callback below can store the base URL; a plain
            // local would have to stay effectively final.
            final String[] checkurl = {""};
            Map<String, Object> commanParamMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String commanParamUrl) {
                    checkurl[0] = commanParamUrl;
                }
            }, UrlConstant.GET_BEST_CHOICE_LIST);
            // Section and page are put into the map so the signature computed next covers them,
            // and the same values are appended to the URL afterwards.
            MapUtil.putKeyValue(commanParamMap, new String[]{"section", "" + section, "page", "" + page});
            // The signature comes from MapUtil over the filled map, the secret name and the
            // endpoint path, and is used only to fill the URL.
            String signContent = MapUtil.getValueKeyStringMd5(commanParamMap, "APP_SECRET", "bestChoice/getList");
            // The base URL's format slot receives the signature; section 3, page 2 then ends with
            // "&section=3&page=2".
            checkurl[0] = String.format(checkurl[0], signContent) + "&section=" + section + "&page=" + page;
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    bookDetailListView.Error("天呐！网络不给力，检查网络重试~,请稍后重试.");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jSONObject = new JSONObject(response);
                        // getString throws if code or msg is absent, which lands in the catch
                        // below and reports Error.
                        String code = jSONObject.getString("code");
                        String msg = jSONObject.getString("msg");
                        if (code.equals("200")) {
                            JsonParser parser = new JsonParser();
                            // The body is parsed again with Gson's tree API because the Book
                            // mapping below works on Gson JsonElements rather than org.json
                            // values.
                            JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                            // If data is absent, getAsJsonArray returns null and array.size()
                            // throws, so the view gets Error rather than an empty list.
                            JsonArray array = jsonObject.getAsJsonArray("data");
                            List<Book> bookDetailListBeans = new ArrayList<Book>();
                            // Each element is converted on its own with this Book type, so an
                            // empty data array gives an empty list to getListByPageSuc.
                            Type type = new TypeToken<Book>() {
                            }.getType();
                            for (int i = 0; i < array.size(); i++) {
                                JsonElement jsonElement = array.get(i);
                                Book bookDetailListBean = gson.fromJson(jsonElement, type);
                                bookDetailListBeans.add(bookDetailListBean);
                            }
                            bookDetailListView.getListByPageSuc(bookDetailListBeans);
                        } else {
                            bookDetailListView.getListByPageFul(msg);
                        }
                    } catch (Exception e) {
                        // A body that fails to parse is logged and reported to the view as an
                        // error.
                        e.printStackTrace();
                        bookDetailListView.Error("天呐！网络不给力，检查网络重试~,请稍后重试.");
                    }
                }
            });
        }
    }
}
