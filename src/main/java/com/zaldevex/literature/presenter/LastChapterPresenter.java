/*
 * Fetches a recommendation list for a finished book as one signed GET request. The query suffix
 * and the signed map are built side by side, so articleid, the fixed count_source tag and, for a
 * logged-in user, userid appear in both. The reply's data array is converted element by element
 * into Book objects for the ILastChapterView. The offline case uses netError, and every other
 * failure uses getFailure.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ILastChapterView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 读完最后一章的推荐: "guess you like" books for the end-of-book page.
 */
public class LastChapterPresenter {
    private ILastChapterView iLastChapterView;
    private Gson gson = new Gson();

    public LastChapterPresenter(ILastChapterView iLastChapterView) {
        this.iLastChapterView = iLastChapterView;
    }

    /**
     * Each call asks again, so "换一换" gets another pick from the server.
     */
    public void getLastChapterRecommendList(String bookId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iLastChapterView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // Holder that the MapUtil callback fills with the URL template.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GUESSYOULIKE);
        // query and the map must stay in step: every key added to one is added to the other in the
        // same branch.
        String query = "&articleid=" + bookId + "&count_source=read_lastchapter_guessyoulike";
        // count_source is the same constant on every call from this page.
        MapUtil.putKeyValue(map, "articleid", bookId, "count_source", "read_lastchapter_guessyoulike");
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, "userid", ReaderApplication.user.getUserid() + "");
            // For a guest, neither the map nor the query has userid.
            query += "&userid=" + ReaderApplication.user.getUserid();
        }
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookshelf/GuessYouLike");
        // The signature fills the template first and query is appended after it, giving a tail
        // like "&articleid=12&count_source=read_lastchapter_guessyoulike&userid=5".
        checkurl[0] = String.format(checkurl[0], sign) + query;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iLastChapterView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // msg is read with getString before the code check, so a reply without msg
                    // ends in the catch even when the code is 200.
                    String msg = jsonObject.getString("msg");
                    if (code.equals("200")) {
                        // An empty data array yields an empty list, which is still passed to
                        // getRecommendList.
                        JsonArray data = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                        List<Book> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            list.add(gson.fromJson(data.get(i), Book.class));
                        }
                        iLastChapterView.getRecommendList(list);
                    } else {
                        iLastChapterView.getFailure(msg);
                    }
                } catch (Exception e) {
                    // Parsing errors are printed and reported with an empty message.
                    e.printStackTrace();
                    iLastChapterView.getFailure("");
                }
            }
        });
    }
}
