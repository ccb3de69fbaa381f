/*
 * Fetches the month and year package book lists and the package banner, each by a signed GET, and
 * routes the parsed JSON to a PackYearView on the main thread. The three list methods all use
 * getPackList. They differ only in URL, route, whether count_source is sent, and whether the page
 * counts as a first page. A first page goes to getPackMonthYear even when empty. A later year page
 * reports an empty list through noData instead.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.PackYearView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 包月、包年书籍。A first page (month or year) is answered through getPackMonthYear, a further
 * year page through getPackYear; the presenter forwards them to getPackYearMonth / getPackYearPage.
 */
public class PackYearMonthExecuteImpl implements PackYearMonthExecute {
    /**
     * Used only inside response callbacks, which run one at a time on the main thread.
     */
    private Gson gson = new Gson();

    /**
     * @param cpage        page, from 1
     * @param count_source statistics source the fragment was given
     */
    @Override
    public void getPackMonth(PackYearView packYearView, int cpage, String count_source) {
        // A month page is always treated as a first page, so it never reaches the "no more"
        // branch.
        getPackList(UrlConstant.GET_PACK_MONTH, "pack/getPackMonth", cpage, count_source, true, packYearView);
    }

    @Override
    public void getPackYear(PackYearView packYearView, int cpage, String count_source) {
        getPackList(UrlConstant.GET_PACK_YEAR, "pack/getPackYear", cpage, count_source, true, packYearView);
    }

    @Override
    public void reqeustYearNextPage(int currentPage, PackYearView packYearView) {
        // count_source is null here, so it is left out of both the signed map and the URL.
        getPackList(UrlConstant.GET_PACK_YEAR, "pack/getPackYear", currentPage, null, false, packYearView);
    }

    private void getPackList(String url, String route, int cpage, String count_source, final boolean firstPage, final PackYearView packYearView) {
        // With no network, the view gets netError and no request is made. Failures after sending
        // use getFailure instead.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            packYearView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array, because the anonymous callback can only write to a final local. It
        // is read right after getSortMap returns, so the code relies on the callback having run by
        // then.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, url);
        // The page becomes text by concatenation: cpage 3 gives "3".
        MapUtil.putKeyValue(map, new String[]{"cpage", cpage + ""});
        // The same condition guards the URL below, so userid is either both signed and sent or
        // neither.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
        }
        if (count_source != null && !count_source.isEmpty()) {
            MapUtil.putKeyValue(map, new String[]{"count_source", count_source});
        }
        // Must come after every put: the sign covers only the entries already in the map.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", route);
        // The common URL is a format string that takes the sign; cpage is then appended. Page 3,
        // for example, ends the query with "&cpage=3".
        checkurl[0] = String.format(checkurl[0], sign) + "&cpage=" + cpage;
        if (ReaderApplication.user != null) {
            checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();
        }
        if (count_source != null && !count_source.isEmpty()) {
            checkurl[0] += "&count_source=" + count_source;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                packYearView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Compared as text, so a numeric 200 and a string "200" both count as success.
                    String code = jsonObject.get("code").toString();
                    // Read before the code check, so a response without msg throws and ends in
                    // "数据错误" even when code is 200.
                    String msg = jsonObject.get("msg").toString();
                    if (!code.equals("200")) {
                        packYearView.noData(msg);
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A missing maxpage throws and is reported as "数据错误" rather than as an empty
                    // page.
                    int maxPage = data.getInt("maxpage");
                    List<Book> list = gson.fromJson(data.get("list").toString(), new TypeToken<List<Book>>() {}.getType());
                    // First pages skip the empty check, so the view decides how to show a first
                    // page with no books.
                    if (firstPage) {
                        packYearView.getPackMonthYear(list, maxPage);
                    } else if (list == null || list.size() == 0) {
                        // 没有更多
                        packYearView.noData("没有更多了");
                    } else {
                        packYearView.getPackYear(list, maxPage);
                    }
                } catch (Exception e) {
                    packYearView.getFailure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * number and imageid are both signed and appended to the URL. A 200 parses data into a single
     * BannerLink; any other code passes the server's msg to noData.
     */
    @Override
    public void getBanner(final PackYearView packYearView, int number, String imageid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            packYearView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GET_PACK_BANNER);
        MapUtil.putKeyValue(map, new String[]{"number", number + "", "imageid", imageid});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "pack/getBanner");
        checkurl[0] = String.format(checkurl[0], sign) + "&number=" + number + "&imageid=" + imageid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                packYearView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        packYearView.getCneterBanner(gson.fromJson(jsonObject.get("data").toString(), BannerLink.class));
                    } else {
                        // msg is read only on this branch, so a success answer without msg still
                        // succeeds here.
                        packYearView.noData(jsonObject.get("msg").toString());
                    }
                } catch (Exception e) {
                    packYearView.getFailure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }
}
