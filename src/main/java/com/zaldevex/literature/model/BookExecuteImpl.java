/*
 * Implements IBookExecute with three signed GET requests: a bookshelf sign-in, the book-room
 * categories with their filter options, and a paged, filtered book-library search. Each method
 * follows the same order. It reports netError when offline and takes the URL template from
 * MapUtil.getSortMap's callback. It then fills the sorted map, formats the value from
 * getValueKeyStringMd5 into the template and appends the same parameters as plain query text
 * before calling getAsyn. Responses are read with org.json for code and msg and with Gson for
 * typed beans, and each outcome goes to the listener the caller passed in.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;
import android.util.Log;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookRoomCategory;
import com.zaldevex.literature.bean.BookRoomData;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookRoomPresenterView;
import com.zaldevex.literature.interfaceView.BookShelfView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookExecuteImpl implements IBookExecute {
    /**
     * Used by every response handler of this object to map JSON into beans.
     */
    private Gson gson = new Gson();

    /**
     * Signs the user in from the bookshelf. count_source is fixed to bookshelfsign in both the
     * signed map and the query string.
     */
    @Override
    public void UserSign(String userid, final BookShelfView presenterLisenter) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterLisenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.USER_SIGN);
        // The same two pairs are appended to the URL two lines below, so change both places
        // together.
        MapUtil.putKeyValue(sortMap, "userid", userid, "count_source", "bookshelfsign");
        String newUrl = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bookshelf/signIn");
        checkurl[0] = String.format(checkurl[0], newUrl) + "&userid=" + userid + "&count_source=bookshelfsign";

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // Transport errors go to failure, while a reply that arrives but is rejected or
                // unreadable goes to signFailure.
                presenterLisenter.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get throws JSONException when data, msg or code is absent. The catch then
                    // reports signFailure.
                    String data = jsonObject.get("data").toString();
                    String msg = jsonObject.get("msg").toString();
                    //需要对code进行判断
                    if (jsonObject.get("code").toString().equals("200")) {
                        presenterLisenter.signSuccess(msg, data);
                    } else {
                        presenterLisenter.signFailure(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    presenterLisenter.signFailure("失败了");
                }
            }
        });
    }

    /*获取主类别*/
    @Override
    public void getCategory(final BookRoomPresenterView bookRoomPresenterListener, String channel, final String position) {
        // position is not sent to the server. It is handed back unchanged with the parsed
        // categories, so the caller can match the result to its request.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomPresenterListener.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CATEGORY);
        MapUtil.putKeyValue(sortMap, "channel", channel);
        String newUrl = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "discover/getCategory");
        checkurl[0] = String.format(checkurl[0], newUrl) + "&channel=" + channel;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookRoomPresenterListener.getFailure("获取失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // msg holds the text of the data array, not the msg field. It is parsed as the
                    // array below.
                    String msg = jsonObject.getString("data");
                    // Only on code 200 is the whole body decoded as BookRoomCategory and delivered
                    // before the filter options are parsed.
                    if (code.equals("200")) {
                        BookRoomCategory booktypebean = gson.fromJson(response, BookRoomCategory.class);
                        // The view gets getCategory first. If the filter parsing below throws, the
                        // catch also calls getFailure, so one response can trigger both callbacks.
                        bookRoomPresenterListener.getCategory(booktypebean, position);
                        /*获取筛选*/
                        JSONArray jsonArray = new JSONArray(msg);
                        // Filter options come from the fifth element of data (index 4). A data
                        // array with fewer than five entries, or a non-object there, throws and
                        // ends in the catch block.
                        JSONObject filtetjsonobject = (JSONObject) jsonArray.get(4);
                        // The element is turned back into text and parsed again with Gson's
                        // parser, so its select array can be mapped onto BookRoomData.
                        JsonParser parser1 = new JsonParser();  //创建解析器
                        JsonElement el1 = parser1.parse(filtetjsonobject.toString());
                        JsonObject jsonObj = el1.getAsJsonObject();
                        JsonArray selectarray = jsonObj.getAsJsonArray("select");
                        List<BookRoomData> bookFilterlist = new ArrayList<>();
                        bookFilterlist.clear();
                        Type type1 = new TypeToken<BookRoomData>() {
                        }.getType();
                        // Each select entry becomes one BookRoomData in array order. A missing
                        // select key leaves selectarray null, and the NullPointerException at
                        // size() is handled by the catch.
                        for (int i = 0; i < selectarray.size(); i++) {
                            JsonElement e = selectarray.get(i);
                            BookRoomData data = gson.fromJson(e, type1);
                            bookFilterlist.add(data);
                        }
                        bookRoomPresenterListener.getFilter(bookFilterlist);
                    } else {
                        bookRoomPresenterListener.getFailure(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse failure shows a toast and also reports getFailure with a fixed
                    // message.
                    ToastUtils.showSingleToast("信息更新失败");
                    e.printStackTrace();
                    bookRoomPresenterListener.getFailure("获取失败");
                }
            }
        });
    }

    /**
     * Every filter argument is concatenated into the query string as given. Only channel and
     * countSouce are left out of the URL when empty, though channel is still put into the signed
     * map.
     */
    @Override
    public void getBookLibrary(final BookRoomPresenterView bookRoomPresenter, String sortid, String order, String word, String update_date, String finish, String vip, String page, String channel, String length_type, final String countSouce) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomPresenter.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_LIBRARY);
        MapUtil.putKeyValue(sortMap, "channel", channel);
        MapUtil.putKeyValue(sortMap, "sortid", sortid);
        MapUtil.putKeyValue(sortMap, "order", order);
        MapUtil.putKeyValue(sortMap, "word", word);
        MapUtil.putKeyValue(sortMap, "update_date", update_date);
        MapUtil.putKeyValue(sortMap, "finish", finish);

        MapUtil.putKeyValue(sortMap, "vip", vip);
        MapUtil.putKeyValue(sortMap, "length_type", length_type);
        MapUtil.putKeyValue(sortMap, "page", page);

        if (!TextUtils.isEmpty(countSouce)) {
            MapUtil.putKeyValue(sortMap, "count_source", countSouce);
        }
        // The signed value is computed before the URL branches below, so it depends on the map
        // contents and not on which base URL is built.
        String newUrl = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "discover/bookLibrary");
        if (!TextUtils.isEmpty(channel)) {
            checkurl[0] = String.format(checkurl[0], newUrl) + "&sortid=" + sortid + "&order=" + order + "&word=" + word + "&update_date=" + update_date + "&finish=" + finish + "&vip=" + vip + "&page=" + page + "&channel=" + channel + "&length_type=" + length_type;
        } else {
            checkurl[0] = String.format(checkurl[0], newUrl) + "&sortid=" + sortid + "&order=" + order + "&word=" + word + "&update_date=" + update_date + "&finish=" + finish + "&vip=" + vip + "&page=" + page + "&length_type=" + length_type;
        }
        if (!TextUtils.isEmpty(countSouce)) {
            // count_source is appended last, after whichever of the two base URLs was chosen.
            checkurl[0] = checkurl[0] + "&count_source=" + countSouce;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookRoomPresenter.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                // The raw body is logged under the tag xxl before any parsing.
                Log.i("xxl", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");
                    // getString also turns a numeric code 200 into the text "200", so either form
                    // passes this test.
                    if (code.equals("200")) {
                        List<Book> adapterlist = new ArrayList<>();
                        // getString on the data array returns its JSON text. An empty string skips
                        // parsing and sends an empty list, and "[]" also ends with an empty list
                        // after zero loop passes. A missing data key throws and is reported
                        // through getFailure.
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            JsonParser parser = new JsonParser();  //创建解析器
                            // The body is parsed a second time, now with Gson, so each element of
                            // data can be mapped to Book with the shared gson instance.
                            JsonElement el = parser.parse(response);
                            JsonObject jsonObj = el.getAsJsonObject();
                            JsonArray dataarray = jsonObj.getAsJsonArray("data");
                            Type type = new TypeToken<Book>() {
                            }.getType();
                            for (int i = 0; i < dataarray.size(); i++) {
                                JsonElement e = dataarray.get(i);
                                Book data = gson.fromJson(e, type);
                                adapterlist.add(data);
                            }
                        }
                        // The list is delivered even when empty, so an empty page reaches the view
                        // as a normal result.
                        bookRoomPresenter.getBookLibrary(adapterlist);
                    } else {
                        bookRoomPresenter.getFailure(msg);
                    }
                } catch (Exception e) {
                    bookRoomPresenter.getFailure("失败了");
                    e.printStackTrace();
                }
            }
        });
    }
}
