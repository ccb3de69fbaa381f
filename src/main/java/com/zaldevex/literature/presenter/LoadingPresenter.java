/*
 * Requests the startup init data and hands the result to an ILoadingView. getLoadingInfo clears
 * the stored channel_source preference and checks the network. It then builds a URL from a
 * template and a MapUtil parameter map holding the app channel, plus the user id when one is
 * given, and fetches it asynchronously. A 200 reply becomes a LoadingBean with any coupon
 * attached; 403 routes the server message to getFiveCome, and other codes or errors go to failure.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Coupons;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ILoadingView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.ChannelUtil;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class LoadingPresenter {
    private ILoadingView iLoadingView;
    private Gson gson;

    public LoadingPresenter(ILoadingView iLoadingView) {
        this.iLoadingView = iLoadingView;
        gson = new Gson();
    }

    public void getLoadingInfo(String userId) {
        // The preference is removed before the network check, so it is cleared even when the
        // device is offline.
        SpUtil.getInstance().remove("channel_source");
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iLoadingView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                loginurl[0] = str;
            }
        }, UrlConstant.INIT_FUNCTION);
        // The channel is read from the application instance and sent in both branches, both in the
        // map and appended to the URL after the formatted value.
        final String channel = ChannelUtil.getChannel(ReaderApplication.sInstance);
        // A null or empty userId takes the anonymous branch, which sends only channel_source.
        if (!TextUtils.isEmpty(userId)) {
            MapUtil.putKeyValue(map, "userid", "" + userId, "channel_source", channel);
            String str = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "function/init");
            loginurl[0] = String.format(loginurl[0], str) + "&userid=" + userId + "&channel_source=" + channel;
        } else {
            MapUtil.putKeyValue(map, "channel_source", channel);
            String str = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "function/init");
            loginurl[0] = String.format(loginurl[0], str) + "&channel_source=" + channel;
        }
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iLoadingView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                String msg;
                String code;
                String data;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data is read before code is checked, so a reply with any code but no data
                    // key throws and reaches failure with the fixed text instead of the server
                    // msg.
                    data = jsonObject.get("data").toString();
                    msg = jsonObject.get("msg").toString();
                    code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // The data text is parsed twice: Gson fills the LoadingBean, and a
                        // JSONObject is needed to read book_coupon as raw text for a second Gson
                        // pass into Coupons.
                        JSONObject jsonObject1 = new JSONObject(data);
                        LoadingBean loadingBean = gson.fromJson(data, LoadingBean.class);
                        // A missing book_coupon key throws into the catch, which reports a failure
                        // to the view; an empty value means no coupon is attached here.
                        String book_coupon = jsonObject1.getString("book_coupon");
                        if (!book_coupon.equals("")) {
                            Coupons coupons = gson.fromJson(book_coupon, Coupons.class);
                            loadingBean.setCoupon(coupons);
                        }
                        iLoadingView.getLoadingInfo(loadingBean);
                    } else if (code.equals("403")) {
                        iLoadingView.getFiveCome(msg);
                    } else {
                        iLoadingView.failure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iLoadingView.failure("天呐！网络不给力，检查网络重试~");
                }
            }
        });
    }
}
