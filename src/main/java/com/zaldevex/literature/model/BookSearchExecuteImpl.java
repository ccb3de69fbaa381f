/*
 * Fetches search data from the server and hands each parsed list to a view callback: keyword
 * search results, hot search tags and a weekly hot list. Every method follows the same path. It
 * returns early with netError when there is no connection, then lets MapUtil build the sorted
 * parameter map while its callback supplies the base URL, signs the map into an MD5 token tied to
 * the endpoint path, formats that token into the URL and issues an asynchronous GET. The response
 * callback reads "code" and the "data" array, turns every array element into a bean with the
 * shared Gson instance and delivers the list only when the code is "200".
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.SearchHot;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.HotSearchView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.SearchHotView;
import com.zaldevex.literature.interfaceView.SearchView;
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

/**
 * 搜索数据接口实现类
 */

public class BookSearchExecuteImpl implements IBookSearchExecute {


    /**
     * The response callbacks of all three methods use this one instance to turn "data" elements
     * into beans; it holds no per-request state.
     */
    private Gson gson = new Gson();

    @Override
    public void getBookListByKey(String keyword, String countSource, final SearchView searchView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            searchView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A single-element array lets the anonymous ParameterCallBack write the base URL into a
        // variable this method still reads. The String.format below relies on that write having
        // happened inside getSortMap.
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.SEARCH_GETBOOK);

        // The search values join the map before signing, so they are part of the token, and the
        // same two values are appended to the URL below.
        MapUtil.putKeyValue(sortMap, new String[]{"keyword", keyword, "count_source", countSource});
        // The token is computed from the map as it stands here plus the endpoint path, so an entry
        // added after this line would not be covered by it.
        String token = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "search/getBook");
        // The base URL is used as a format pattern whose first specifier takes the token. The two
        // query values are then appended, the keyword URL-encoded.
        checkurl[0] = String.format(checkurl[0], token) + "&keyword=" + MapUtil.encode(keyword) + "&count_source=" + countSource;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure reports the same search error as a reply that cannot be
                // parsed.
                searchView.getFailure("搜索错误");

            }

            @Override
            public void onResponse(String response) {
                try {
                    // org.json is used only to read "code"; getString throws when the key is
                    // missing, which sends the reply to the catch below.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response).getAsJsonObject();
                    // This runs before the code check. A non-array "data" throws here; a missing
                    // one gives null, which throws at size() once the code is "200". Both cases
                    // end in getFailure.
                    JsonArray jsonArray = obj.getAsJsonArray("data");
                    List<Book> mList = new ArrayList<>();
                    // Only "200" delivers a list. An empty "data" array still reaches the view, as
                    // an empty list.
                    if (code.equals("200")) {
                        Type userType = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement yourJson = jsonArray.get(i);
                            Book book = gson.fromJson(yourJson, userType);
                            mList.add(book);
                        }
                        searchView.getSearchBook(mList);
                    }
                } catch (Exception e) {
                    // The catch covers any exception, including one thrown by getSearchBook
                    // itself, so a view error is also reported as a search failure.
                    e.printStackTrace();
                    searchView.getFailure("搜索错误");
                }
            }
        });


    }

    @Override
    public void getBookTagList(final SearchHotView searchHotView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            searchHotView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The flow matches getBookListByKey, but no query values of its own are added: only the
        // common map entries are signed, and the URL is just the formatted base.
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_HOT_SEARCH);
        String token = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "search/getHotSearch");
        checkurl[0] = String.format(checkurl[0], token);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                searchHotView.getFailure("搜索错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response).getAsJsonObject();
                    JsonArray jsonArray = obj.getAsJsonArray("data");
                    List<SearchHot> mList = new ArrayList<>();
                    if (code.equals("200")) {
                        // Elements here are read as SearchHot beans rather than Book.
                        Type userType = new TypeToken<SearchHot>() {
                        }.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement yourJson = jsonArray.get(i);
                            SearchHot book = gson.fromJson(yourJson, userType);
                            mList.add(book);
                        }
                        searchHotView.getHotSearchBook(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    searchHotView.getFailure("搜索错误");
                }
            }
        });
    }

    @Override
    public void getHotList(final HotSearchView hotSearchView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            hotSearchView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_WEEK_THIS_HOTSEARCH);
        String token = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "search/getOneWeekHotSearch");
        checkurl[0] = String.format(checkurl[0], token);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Unlike the other two methods, both transport and parse failures go to failure()
                // with the no-network message instead of getFailure.
                hotSearchView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response).getAsJsonObject();
                    JsonArray jsonArray = obj.getAsJsonArray("data");
                    List<Book> mList = new ArrayList<>();
                    if (code.equals("200")) {
                        Type userType = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement yourJson = jsonArray.get(i);
                            Book book = gson.fromJson(yourJson, userType);
                            mList.add(book);
                        }
                        hotSearchView.getListHot(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hotSearchView.failure("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }
}
