/*
 * Requests a lottery token and checks the last order for the logged-in user, reporting to a
 * LotteryView. Both methods follow the same signing steps: a MapUtil sorted map supplies the URL
 * template through a callback, the userid is added and signed into the template, and the userid is
 * appended to the query string. getLottery sends a POST whose body is the map returned by
 * MapUtil.removeBaseKey, while getCheckLastOrder sends a GET. No network and transport failures
 * are shown as toasts instead of view calls.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.LotteryView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryExecuteImpl implements LotteryExecute {
    @Override
    public void getLottery(final LotteryView lotteryView) {
        // Without a network this shows a toast and returns; the view is not told.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlStr) {
                checkurl[0] = urlStr;
            }
        },UrlConstant.LOTTERYDRAW);
        // ReaderApplication.user is dereferenced without a null check, so this must only run once
        // a user is set.
        MapUtil.putKeyValue(sortMap,new String[]{"userid",ReaderApplication.user.getUserid()+""});
        String keyValueStringMd5 = MapUtil.getValueKeyStringMd5(sortMap,"huiwendidi","activity/getLotteryToken");
        checkurl[0] = String.format(checkurl[0],keyValueStringMd5);
        checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();

        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            // The reply fields live on the callback instance; a fresh instance per call means they
            // start out null.
            private Object data;
            private String msg;
            private String code;
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("请求数据异常..");
            }

            @Override
            public void onResponse(String response) {
                // Parsing and dispatch are split: if parsing throws before code is assigned, code
                // stays null, so the else branch toasts whatever msg holds, possibly null.
                try {
                    JSONObject object=new JSONObject(response);
                    data = object.get("data");
                    msg = object.get("msg").toString();
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only "200" passes data to the view; any other code shows the server's msg as a
                // toast.
                if ("200".equals(code)){
                    lotteryView.getLotterySuc(data);
                }else {
                    ToastUtils.showSingleToast(msg);
                }
            }
        },MapUtil.removeBaseKey(sortMap));
    }

    @Override
    public void getCheckLastOrder(final LotteryView lotteryView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlStr) {
                checkurl[0] = urlStr;
            }
        },UrlConstant.CHECKLASTORDER);
        MapUtil.putKeyValue(sortMap,new String[]{"userid",ReaderApplication.user.getUserid()+""});
        String keyValueStringMd5 = MapUtil.getValueKeyStringMd5(sortMap,"huiwendidi","pay/checkLastOrder");
        checkurl[0] = String.format(checkurl[0],keyValueStringMd5);
        checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();

        // Unlike getLottery, this is a GET with every parameter in the URL.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            private String msg;
            private String code;
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("请求数据异常..");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    msg = object.get("msg").toString();
                    code = object.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // "200" and "201" map to the success and failure callbacks; any other code,
                // including null after a parse error, ends with no view call and no toast.
                if ("200".equals(code)){
                    lotteryView.getCheckLastOrder(msg);
                }else if ("201".equals(code)){
                    lotteryView.getCheckLastOrderFail(msg);
                }
            }
        });
    }
}
