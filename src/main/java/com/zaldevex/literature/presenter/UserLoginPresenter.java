/*
 * Logs a user in through one of four signed POST endpoints that share a single helper. Each public
 * method supplies its URL constant, the route used in the signature, a login type and the
 * key-value pairs. post signs the sorted map, fills the signature into the URL template and posts
 * the parameters built by removeBaseKey. The reply's data becomes a User passed to userSuccess
 * with that type; a server error or an unparsable reply goes to userFail, and no network or a
 * failed request goes to netError.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IUserView;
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
 * Logs a user in on the app's server: by account (type 1), or with a WeChat (2), QQ (3) or
 * Weibo (4) profile. The result goes to IUserView.userSuccess with the login type.
 */
public class UserLoginPresenter {
    private IUserView iUserView;
    private Gson gson = new Gson();

    public UserLoginPresenter(IUserView iUserView) {
        this.iUserView = iUserView;
    }

    /**
     * password is already MD5 hashed.
     */
    public void login(String username, String password, String readTime, int loginType) {
        post(UrlConstant.LOGIN, "user/login", loginType, new String[]{"username", username, "password", password, "readTime", readTime});
    }

    public void loginWeixin(String openid, String nickname, String logo, String sex, String readTime, String unionid) {
        post(UrlConstant.WEIXIN_LOGIN, "user/wxLogin", 2, new String[]{"openid", openid, "nickname", nickname, "logo", logo, "sex", sex, "readTime", readTime, "unionid", unionid});
    }

    public void loginQq(String openid, String nickname, String logo, String sex, String readTime, String token) {
        post(UrlConstant.QQ_LOGIN, "user/qqLogin", 3, new String[]{"openid", openid, "nickname", nickname, "logo", logo, "sex", sex, "readTime", readTime, "token", token});
    }

    public void sinaLogin(String openid, String nickname, String logo, String sex, String readTime) {
        post(UrlConstant.SINA_LOGIN, "user/sinaLogin", 4, new String[]{"openid", openid, "nickname", nickname, "logo", logo, "sex", sex, "readTime", readTime});
    }

    /**
     * keyValues alternates keys and values, as in {"openid", id, "nickname", name}; loginType is
     * final because the callback reports it back.
     */
    private void post(String url, String route, final int loginType, String[] keyValues) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iUserView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array is used because the anonymous ParameterCallBack can only write
        // through a captured final reference; getSortMap must invoke it before the format that
        // follows.
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                loginurl[0] = str;
            }
        }, url);
        MapUtil.putKeyValue(sortMap, keyValues);
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", route);
        loginurl[0] = String.format(loginurl[0], key);
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iUserView.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // code is compared as text, so a numeric 200 and the string "200" both count
                    // as success.
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        User user = gson.fromJson(jsonObject.get("data").toString(), User.class);
                        iUserView.userSuccess(user, loginType);
                    } else {
                        iUserView.userFail(jsonObject.get("msg").toString());
                    }
                } catch (JSONException e) {
                    iUserView.userFail("登录失败");
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }
}
