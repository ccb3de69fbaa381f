/*
 * Runs the two steps of password recovery as signed POST requests: sendVerify asks for an SMS
 * code, and setPassword submits the phone, the code and the new password. Both go through post,
 * which signs the given key/value pairs, puts only the signature in the URL and sends the pairs as
 * the body. The isSend flag decides which success method the view receives, and refusals from
 * either step go to setFailure.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IFindPasswordView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lost password: an SMS code to the phone, then a new password set with that code. Both
 * failures go to setFailure.
 */
public class FindPasswordPresenter {
    private IFindPasswordView findPasswordView;

    public FindPasswordPresenter(IFindPasswordView findPasswordView) {
        this.findPasswordView = findPasswordView;
    }

    /**
     * Only the mobile number is signed and sent.
     */
    public void sendVerify(String phone) {
        post(UrlConstant.SENDFINDPWDCODE, "user/sendFindPwdCode", true, new String[]{"mobile", phone});
    }

    /**
     * password is already MD5 hashed.
     */
    public void setPassword(String phone, String code, String password) {
        post(UrlConstant.FINDPASSWORD, "user/findPassword", false, new String[]{"mobile", phone, "code", code, "password", password});
    }

    /**
     * keyValues alternates keys and values, so {"mobile", phone} is one pair. isSend is final
     * because the response callback reads it.
     */
    private void post(String url, String route, final boolean isSend, String[] keyValues) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findPasswordView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                loginurl[0] = str;
            }
        }, url);
        // The pairs enter the map before signing, so the signature covers them.
        MapUtil.putKeyValue(sortMap, keyValues);
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", route);
        loginurl[0] = String.format(loginurl[0], key);
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findPasswordView.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // msg is read before the code, so a reply without msg throws into the catch
                    // even when it reports success.
                    String msg = jsonObject.get("msg").toString();
                    // Comparing through toString accepts the code as either a number or a string.
                    if (!jsonObject.get("code").toString().equals("200")) {
                        findPasswordView.setFailure(msg);
                    } else if (isSend) {
                        findPasswordView.sendVerifySuccess(msg);
                    } else {
                        findPasswordView.setSuccess(msg);
                    }
                } catch (JSONException e) {
                    findPasswordView.setFailure("请求失败");
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }
}
