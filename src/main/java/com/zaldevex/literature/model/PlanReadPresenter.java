/*
 * Loads the logged-in user's weekly reading plan and claims one of its rewards, each by a signed
 * GET, reporting to the PlanReadView given at construction. Both methods read
 * ReaderApplication.user directly. A user must therefore be set before either is called; a null
 * user throws NullPointerException before any request is made. Results and failures reach the view
 * on the main thread.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.PlanReadBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.PlanReadView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 阅读计划: the logged-in user's reading time of the week and its rewards, and claiming one.
 */
public class PlanReadPresenter {
    /**
     * Held for the presenter's whole life; every outcome of both requests is reported to it.
     */
    private PlanReadView planReadView;
    private Gson gson = new Gson();

    public PlanReadPresenter(PlanReadView planReadView) {
        this.planReadView = planReadView;
    }

    public void getPlanRead(String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Going offline uses the same failure method as server and parse errors, so the view
            // tells them apart only by the message.
            planReadView.getPlanReadFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        // Filled by the getSortMap callback and then used as a format string for the sign.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETREADPLAN);
        // The same userid is appended to the URL below, so the signed value and the sent value
        // match.
        MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "");
        // TextUtils.isEmpty treats null and "" alike, so either leaves count_source out of both
        // the map and the URL.
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(sortMap, "count_source", countSource);
        }
        // Computed after every put, so the optional count_source is included in the sign when
        // present.
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "task/getReadPlan");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + ReaderApplication.user.getUserid();
        if (!TextUtils.isEmpty(countSource)) {
            checkurl[0] += "&count_source=" + countSource;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                planReadView.getPlanReadFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The whole body is parsed into one bean; its code is an int and is compared
                    // with 200.
                    PlanReadBean bean = gson.fromJson(response, PlanReadBean.class);
                    if (bean.getCode() == 200) {
                        planReadView.getPlanReadSuc(bean.getData());
                    } else {
                        planReadView.getPlanReadFul(bean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error reports an empty message, so the view must cope with "".
                    planReadView.getPlanReadFul("");
                }
            }
        });
    }

    /**
     * Claims the reward of one step (rewardlist type); data is the reward's text ("10书券").
     */
    public void getReadPlanLog(String type) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            planReadView.getReadPlanLogFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETREADPLANLOG);
        // Both userid and type go into the signed map and, in the same order, onto the URL.
        MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "", "type", type);
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "task/getReadPlanLog");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + ReaderApplication.user.getUserid() + "&type=" + type;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                planReadView.getReadPlanLogFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The code is compared as text, so a numeric 200 also passes.
                    if (object.get("code").toString().equals("200")) {
                        planReadView.getReadPlanLogSuc(object.get("data").toString());
                    } else {
                        // getString throws when msg is missing; the catch below then reports "".
                        planReadView.getReadPlanLogFul(object.getString("msg"));
                    }
                } catch (Exception e) {
                    planReadView.getReadPlanLogFul("");
                }
            }
        });
    }
}
