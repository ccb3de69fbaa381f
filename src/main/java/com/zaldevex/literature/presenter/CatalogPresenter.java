/*
 * Fetches a book's chapter list as a signed GET request and hands the parsed entries to an
 * ICatalogView. A connectivity check runs first. The parameter map and URL template come from
 * MapUtil, and the MD5 signature goes into the template before articleid, plus userid for a
 * logged-in user, is appended to the query. The offline case and transport failures use netError,
 * while server errors and unreadable responses use getFailure.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ICatalogView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 目录列表（chapter/getChapterList），目录页与批量下载共用
 */
public class CatalogPresenter {
    private ICatalogView view;
    private Gson gson = new Gson();

    public CatalogPresenter(ICatalogView view) {
        this.view = view;
    }

    /**
     * Nothing is sent when NetUtils reports no network; the view gets netError at once and no
     * callback follows.
     */
    public void getCatalogList(String articleid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            view.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // Holder that the callback fills with the URL template; it is read back once the map is
        // built.
        final String[] checkurl = {""};
        Map<String, Object> allParameter = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CHAPTER_LIST);
        MapUtil.putKeyValue(allParameter, "articleid", articleid);
        // A guest's request leaves userid out of both the signature and the query. The two checks
        // must stay paired so that the query matches what was signed.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(allParameter, "userid", ReaderApplication.user.getUserid() + "");
        }
        // Every parameter must be in the map before the signature is computed.
        String checkSum = MapUtil.getValueKeyStringMd5(allParameter, "SIGN_KEY_PLACEHOLDER", "chapter/getChapterList");
        checkurl[0] = String.format(checkurl[0], checkSum) + "&articleid=" + articleid;
        if (ReaderApplication.user != null) {
            checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                view.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    if (code.equals("200")) {
                        // The data array is read through Gson's tree parser and each element is
                        // converted to a CataLogBean in order. An empty array gives an empty list,
                        // which still goes to getCatalogList.
                        JsonArray jarray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                        List<CataLogBean> list = new ArrayList<CataLogBean>();
                        for (int i = 0; i < jarray.size(); i++) {
                            list.add(gson.fromJson(jarray.get(i), CataLogBean.class));
                        }
                        view.getCatalogList(list);
                    } else {
                        view.getFailure(object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.getFailure("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }
}
