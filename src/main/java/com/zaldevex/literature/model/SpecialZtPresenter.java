/*
 * Requests the topic list and one topic's books as signed GETs, parsing each whole response with
 * Gson into SpecialZtBean or SpecialMoreBean. Every failure path ends in getAuthorDateFul:
 * offline, transport error, non-200 code and parse error. The view tells these apart only by the
 * message. Successes go to getAuthorDateSuc for the list and getSpecialDateSuc for one topic's
 * page.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.bean.SpecialZtBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.SpecialZtView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * 专题: the topic list, and one topic's books page by page. Failures of both come back through
 * getAuthorDateFul; "已全部加载" tells the "more" list that no page is left.
 */
public class SpecialZtPresenter {
    /**
     * Both requests report to this view on the main thread.
     */
    private SpecialZtView specialZtView;
    private Gson gson = new Gson();

    public SpecialZtPresenter(SpecialZtView specialZtView) {
        this.specialZtView = specialZtView;
    }

    public void getSpecialData(String countSource) {
        // Offline uses the same failure method as every other error.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            specialZtView.getAuthorDateFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETSPECIAL);
        // When countSource is null or empty, the signed map holds only what getSortMap put in it.
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(sortMap, "count_source", countSource);
        }
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "special/getSpecial");
        // With no count_source, the URL carries only the common parameters and the sign.
        checkurl[0] = String.format(checkurl[0], sign);
        if (!TextUtils.isEmpty(countSource)) {
            checkurl[0] += "&count_source=" + countSource;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                specialZtView.getAuthorDateFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The whole body is parsed into the bean, whose int code is checked against
                    // 200.
                    SpecialZtBean bean = gson.fromJson(response, SpecialZtBean.class);
                    if (bean.getCode() == 200) {
                        specialZtView.getAuthorDateSuc(bean.getData());
                    } else {
                        specialZtView.getAuthorDateFul(bean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error reports an empty message, which the view must allow for.
                    specialZtView.getAuthorDateFul("");
                }
            }
        });
    }

    /**
     * type is the topic id; page counts from 1. An empty later page is the end of the list.
     */
    public void getSpecialMoreData(String type, final String page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            specialZtView.getAuthorDateFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETSPECIALMORE);
        // type and page are signed here and appended in the same order below.
        MapUtil.putKeyValue(sortMap, "type", type, "page", page);
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "special/getSpecialMore");
        checkurl[0] = String.format(checkurl[0], sign) + "&type=" + type + "&page=" + page;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                specialZtView.getAuthorDateFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    SpecialMoreBean bean = gson.fromJson(response, SpecialMoreBean.class);
                    // A non-200 code passes the server's msg through unchanged.
                    if (bean.getCode() != 200) {
                        specialZtView.getAuthorDateFul(bean.getMsg());
                    } else if (bean.getData().size() == 0 && !page.equals("1")) {
                        specialZtView.getAuthorDateFul("已全部加载");
                    } else {
                        specialZtView.getSpecialDateSuc(bean.getData());
                    }
                } catch (Exception e) {
                    // Gson errors and a missing data list both arrive here as an empty message.
                    specialZtView.getAuthorDateFul("");
                }
            }
        });
    }
}
