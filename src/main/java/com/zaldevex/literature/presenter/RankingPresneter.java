/*
 * Fetches one ranking list from the bookTop/getTopList endpoint and hands the parsed books to
 * IRankingView. getRanking checks connectivity, builds a sorted parameter map, signs it, appends
 * type and channel to the signed URL and issues an asynchronous GET. The callback reports success
 * together with the requested type, so the view can tell which tab the list belongs to; otherwise
 * it reports a failure message.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IRankingView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 排行榜: the books of one ranking type (a tab of bookTop/getTopMenu) in one channel (1 男生,
 * 2 女生, 3 漫画).
 */
public class RankingPresneter {
    private IRankingView rankingView;
    private Gson gson = new Gson();

    public RankingPresneter(IRankingView rankingView) {
        this.rankingView = rankingView;
    }

    /**
     * type is final because the callback passes it back to getBook; channel is only read while the
     * URL is being built, so it need not be.
     */
    public void getRanking(final String type, int channel) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            rankingView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback store the URL template; the code relies
        // on getSortMap having called it before returning, since the template is formatted right
        // afterwards.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETTOPLIST);
        MapUtil.putKeyValue(sortMap, "type", type, "channel", "" + channel);
        // The signature covers type and channel because they were put into the map first. It goes
        // into the template through String.format, and the same two values are then added as query
        // parameters; for example, type "1" and channel 2 end the URL in &type=1&channel=2.
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "huiwendidi", "bookTop/getTopList");
        checkurl[0] = String.format(checkurl[0], sign) + "&type=" + type + "&channel=" + channel;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                rankingView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // org.json reads code and msg, while Gson's JsonParser re-reads the same text
                    // for the data array. Any exception, such as a missing code field or data that
                    // does not fit Book, ends in failure with an empty message.
                    JSONObject object = new JSONObject(response);
                    if (object.get("code").toString().equals("200")) {
                        JsonArray array = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                        List<Book> list = gson.fromJson(array, new TypeToken<List<Book>>() {
                        }.getType());
                        rankingView.getBook(type, list);
                    } else {
                        rankingView.failure(object.getString("msg"));
                    }
                } catch (Exception e) {
                    rankingView.failure("");
                }
            }
        });
    }
}
