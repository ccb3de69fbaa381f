/*
 * Fetches the "guess you like" book list and reports it to a LinkViewDialogView. getListBySection
 * checks connectivity, has MapUtil build a parameter map while its callback supplies a URL
 * template, passes the map to MapUtil.getValueKeyStringMd5, formats that result into the template
 * and appends the same parameters placed in the map. The request runs asynchronously through
 * OkHttpClientManager. A 200 code yields Book objects parsed with the shared Gson; other codes
 * pass the server message on, and transport or parse errors send a fixed failure text.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.LinkViewDialogView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class LinkViewDialogPresenter {

    private LinkViewDialogView linkViewDialogView;
    /**
     * One Gson instance is kept and reused to deserialize every element of the data array.
     */
    private Gson gson = new Gson();

    public LinkViewDialogPresenter(LinkViewDialogView linkViewDialogView) {
        this.linkViewDialogView = linkViewDialogView;
    }

    /**
     * A null or empty str_count_source is treated as absent, because TextUtils.isEmpty is true for
     * both, so count_source is then neither put in the map nor appended to the URL.
     */
    public void getListBySection(String str_count_source) {
        // When offline, Error is called and no request is made, so neither success nor failure of
        // the list callback follows.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            linkViewDialogView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback store the URL template, since captured
        // locals must be effectively final.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GUESSYOULIKE);

        // For a logged-in user, userid goes both into the map given to getValueKeyStringMd5 and
        // onto the query string, so the value formatted into the URL covers the parameters the URL
        // carries.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, "userid", ReaderApplication.user.getUserid() + "");
            if (!TextUtils.isEmpty(str_count_source)) {
                MapUtil.putKeyValue(map, "count_source", str_count_source);
            }
            String str = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookshelf/GuessYouLike");
            // The template from the callback is used as a format string, and the result of
            // getValueKeyStringMd5 fills its format specifier.
            checkurl[0] = String.format(checkurl[0], str) + "&userid=" + ReaderApplication.user.getUserid();
            if (!TextUtils.isEmpty(str_count_source)) {
                checkurl[0] = String.format(checkurl[0], str) + "&count_source=" + str_count_source;
            }
        } else {
            if (!TextUtils.isEmpty(str_count_source)) {
                MapUtil.putKeyValue(map, "count_source", str_count_source);
            } else {
                // With no count_source, putKeyValue is called with no key-value pairs before the
                // map is passed on.
                MapUtil.putKeyValue(map);
            }
            String str = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookshelf/GuessYouLike");
            if (!TextUtils.isEmpty(str_count_source)) {
                checkurl[0] = String.format(checkurl[0], str) + "&count_source=" + str_count_source;
            } else {
                checkurl[0] = String.format(checkurl[0], str);
            }
        }
        // Each outcome ends in exactly one view call: getLinkViewFul on transport failure, bad
        // JSON or a non-200 code, and getLinkViewSuc otherwise.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                linkViewDialogView.getLinkViewFul("获取猜你喜欢失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if code or msg is missing, which lands in the catch and
                    // reports the fixed failure text.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    List<Book> mList = new ArrayList<>();
                    if (code.equals("200")) {
                        // If "data" is missing on a 200 reply, asJsonArray is null and the loop throws
                        // into the catch below, which reports a failure to the view.
                        JsonArray asJsonArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                        // The TypeToken gives the Book type so each array element is deserialized
                        // on its own; an empty array produces an empty list that is still passed
                        // to getLinkViewSuc.
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < asJsonArray.size(); i++) {
                            JsonElement jsonElement = asJsonArray.get(i);
                            Book book = gson.fromJson(jsonElement, type);
                            mList.add(book);
                        }
                        linkViewDialogView.getLinkViewSuc(mList);
                    } else {
                        linkViewDialogView.getLinkViewFul(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    linkViewDialogView.getLinkViewFul("获取猜你喜欢失败");
                }
            }
        });
    }

}
