/*
 * Loads the user's monthly sign-in record by building a signed GET URL with the userid and sending
 * it asynchronously. A code of 200 causes the whole response to be parsed into SignInfoBean for
 * the ISignDetailView. Any other code, a network failure or a parse error is reported through
 * getSignFailure.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.SignInfoBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ISignDetailView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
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
 * 签到页面控制类
 */

public class SignPresenter {
private ISignDetailView iSignDetailView;
    private Gson gson = new Gson();
    public SignPresenter(ISignDetailView iSignDetailView) {
        this.iSignDetailView = iSignDetailView;
    }

    public void getSignInfo(String userId) {

        // When offline, netError is called and no request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iSignDetailView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {

            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GET_MONTH_SIGN);
        MapUtil.putKeyValue(checkMap, new String[]{"userid", userId});
        String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "bookshelf/getMonthSign");
        checkurl[0] = String.format(checkurl[0], signinstr) + "&userid=" + userId;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iSignDetailView.getSignFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get(...).toString() accepts code as either a number or a string, so 200 and
                    // "200" both match. A missing msg or code throws and lands in the catch block.
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // The full response, not only a data field, is mapped to SignInfoBean.
                        SignInfoBean infoBean = gson.fromJson(response, SignInfoBean.class);
                        iSignDetailView.getSignDetail(infoBean);
                    } else {
                        iSignDetailView.getSignFailure(msg);
                    }
                } catch (Exception e) {
                    iSignDetailView.getSignFailure("数据错误");
                    e.printStackTrace();
                }

            }
        });
    }
}
