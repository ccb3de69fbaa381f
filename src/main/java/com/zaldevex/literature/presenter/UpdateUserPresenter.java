/*
 * Backs the profile-editing screen with two signed requests. getUserData sends a GET with userid
 * in the query and, on code 200, parses the whole reply as PhoneUserBean and hands its data to
 * getUserDataSuc. updateUser posts userid, nickname, sex and age and, on success, passes the data
 * field parsed as UpdateUserBean together with the server's msg. In both methods, no network and
 * failed requests go to netError; other outcomes go to the failure callback of the method that was
 * called.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.PhoneUserBean;
import com.zaldevex.literature.bean.UpdateUserBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IUpdateUserView;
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
 * Reads the user's profile and saves nickname, sex and age for UpdateInfoActivity.
 */
public class UpdateUserPresenter {
    private IUpdateUserView updateUserView;
    private Gson gson = new Gson();

    public UpdateUserPresenter(IUpdateUserView updateUserView) {
        this.updateUserView = updateUserView;
    }

    public void getUserData(int userid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            updateUserView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_USER_DATA);
        // userid is an int and becomes a string here; the same number is appended to the query
        // after signing, so 42 gives &userid=42.
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userid + ""});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "my/getUserData");
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                updateUserView.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.get("code").toString().equals("200")) {
                        // Unlike the other replies in this class, the whole reply text is mapped
                        // to PhoneUserBean, and getData picks out the user.
                        updateUserView.getUserDataSuc(gson.fromJson(response, PhoneUserBean.class).getData());
                    } else {
                        updateUserView.getUserDataFul(jsonObject.get("msg").toString());
                    }
                } catch (JSONException e) {
                    updateUserView.getUserDataFul("数据错误");
                }
            }
        });
    }

    /**
     * nickname, sex and age go into the map as given; unlike the optional fields in
     * RegisterPresenter, none of them is skipped when empty.
     */
    public void updateUser(int userid, String nickname, String sex, String age) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            updateUserView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.UPDATE_USER_INFO);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userid + "", "nickname", nickname, "sex", sex, "age", age});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "my/setMyInfo");
        // Only the signature goes into the URL; the fields are sent as the POST parameters built
        // by removeBaseKey.
        checkurl[0] = String.format(checkurl[0], key);
        OkHttpClientManager.getInstance().postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                updateUserView.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // msg is read before code, so a reply lacking it is treated as a save failure
                    // even with code 200.
                    String msg = jsonObject.get("msg").toString();
                    if (jsonObject.get("code").toString().equals("200")) {
                        updateUserView.updateUserSuccess(gson.fromJson(jsonObject.get("data").toString(), UpdateUserBean.class), msg);
                    } else {
                        updateUserView.updateUserFailure(msg);
                    }
                } catch (JSONException e) {
                    updateUserView.updateUserFailure("保存失败");
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }
}
