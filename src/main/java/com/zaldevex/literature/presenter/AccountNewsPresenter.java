/*
 * Fetches the app's initialization info for an account news screen and hands it to an
 * AccountNewsView. checkVersion builds a signed GET URL from a template supplied by MapUtil and
 * sends it through OkHttpClientManager. On a 200 reply it converts the data field into a
 * LoadingBean with Gson. Non-200 replies and transport failures reach the view through netError,
 * while a reply that fails JSON parsing is only logged.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.AccountNewsView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.ChannelUtil;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountNewsPresenter {
    private Gson gson = new Gson();
    private AccountNewsView accountNewsView;

    public AccountNewsPresenter(AccountNewsView accountNewsView) {
        this.accountNewsView = accountNewsView;
    }

    /**
     * 获取初始化信息
     */
    public void checkVersion() {
        // Without a connection no request is built; the view gets the network-error message at
        // once.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            accountNewsView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback below store the URL, since it cannot
        // assign a local variable; the lines after getSortMap read that URL, so they depend on the
        // callback having run by then.
        final String[] loginurl = {""};
        // 组合参数并进行加密
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }

        }, UrlConstant.INIT_FUNCTION);
        // channel_source goes into the map before signing so the signature covers it; the same
        // channel value is appended to the query below, and the two must match.
        MapUtil.putKeyValue(sortMap, new String[]{"channel_source", ChannelUtil.getChannel(ReaderApplication.sInstance)});
        String encryptionParam = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "function/init");
        // The stored URL is a format template whose placeholder receives the signature.
        loginurl[0] = String.format(loginurl[0], encryptionParam);
        loginurl[0] += "&channel_source=" + ChannelUtil.getChannel(ReaderApplication.sInstance);
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    // The code is compared as text, so a numeric 200 and a string "200" both pass,
                    // since either prints as 200.
                    if (jsonObject.get("code").toString().equals("200")) {
                        String jsonArray = jsonObject.get("data").toString();
                        LoadingBean loadingBean = gson.fromJson(jsonArray, LoadingBean.class);
                        accountNewsView.getLoadingInfo(loadingBean);
                    } else {
                        accountNewsView.netError(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                accountNewsView.netError("天呐！网络不给力，检查网络重试~");
            }
        });
    }

}
