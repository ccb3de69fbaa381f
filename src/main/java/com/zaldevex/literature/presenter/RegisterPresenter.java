/*
 * Drives phone registration in two signed POST requests: getVerfiyCode asks the server to send a
 * code to the number, and register submits the number, code, password and optional extras. Both
 * build a sorted parameter map whose callback delivers the URL template, sign the map with the
 * route name, put the signature into the template and post the parameters produced by
 * removeBaseKey. Replies with code 200 go to the success callback; anything else goes to the
 * failure callback with the server's msg.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IRegisterVerifyCodeView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration by phone: sends the SMS code, then registers with it; the new user comes back
 * through userSuccess (loginOrRegist 1, an account login).
 */
public class RegisterPresenter {
    private IRegisterVerifyCodeView registerView;
    private Gson gson = new Gson();

    public RegisterPresenter(IRegisterVerifyCodeView registerView) {
        this.registerView = registerView;
    }

    /**
     * Every outcome ends in verfiyCodeSuc or verfiyCodeFul, including no network, a failed request
     * and an unparsable reply.
     */
    public void getVerfiyCode(String phone, String country) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            registerView.verfiyCodeFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.SENDREGISTERCODE);
        MapUtil.putKeyValue(sortMap, new String[]{"mobile", phone});
        // An empty or null country is left out of the map, so it is neither signed nor sent.
        if (!TextUtils.isEmpty(country)) {
            MapUtil.putKeyValue(sortMap, new String[]{"country", country});
        }
        // Signing happens before removeBaseKey is applied, so the signature is taken over every
        // key that getSortMap and putKeyValue put into the map.
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "user/sendRegisterCode");
        loginurl[0] = String.format(loginurl[0], key);
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                registerView.verfiyCodeFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // msg is read before code, so a reply without msg lands in the catch and shows
                    // the generic send-failed text even when code is 200.
                    String msg = jsonObject.get("msg").toString();
                    if (jsonObject.get("code").toString().equals("200")) {
                        registerView.verfiyCodeSuc(msg);
                    } else {
                        registerView.verfiyCodeFul(msg);
                    }
                } catch (JSONException e) {
                    registerView.verfiyCodeFul("发送失败");
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }

    /**
     * password is already MD5 hashed.
     */
    public void register(String phone, String code, String password, String invitationcode, String country, String readTime) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            registerView.userFail("天呐！网络不给力，检查网络重试~");
            return;
        }
        // Each call builds its own map and URL holder, so overlapping requests share no state
        // apart from the view.
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.REGISTER);
        // readTime is always sent and signed; invitationcode and country are added only when
        // non-empty, as in getVerfiyCode.
        MapUtil.putKeyValue(sortMap, new String[]{"mobile", phone, "code", code, "password", password, "readTime", readTime});
        if (!TextUtils.isEmpty(invitationcode)) {
            MapUtil.putKeyValue(sortMap, new String[]{"invitationcode", invitationcode});
        }
        if (!TextUtils.isEmpty(country)) {
            MapUtil.putKeyValue(sortMap, new String[]{"country", country});
        }
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "user/register");
        loginurl[0] = String.format(loginurl[0], key);
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                registerView.userFail("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.get("code").toString().equals("200")) {
                        // data is parsed as a User and reported with login type 1, the value that
                        // UserLoginPresenter documents for an account login.
                        User user = gson.fromJson(jsonObject.get("data").toString(), User.class);
                        registerView.userSuccess(user, 1);
                    } else {
                        registerView.userFail(jsonObject.get("msg").toString());
                    }
                } catch (JSONException e) {
                    registerView.userFail("注册失败");
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }
}
