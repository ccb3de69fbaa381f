/*
 * Binds a phone number to a user account in two steps: getVerfiyCode asks the server to send a
 * verification code, and getbindUserPhone submits the number, that code, an optional country area
 * code and an optional invitation code. Both methods check connectivity, build a signed URL from
 * MapUtil's sorted map and POST the map, passed through MapUtil.removeBaseKey, as the form body.
 * Results go through PhoneUpdateView, except that a non-200 reply from the bind request is shown
 * as a toast.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.PhoneUpdateView;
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

public class PhoneUpdatePersenter {
    private PhoneUpdateView phoneUpdateView;

    public PhoneUpdatePersenter(PhoneUpdateView phoneUpdateView) {
        this.phoneUpdateView = phoneUpdateView;
    }

    /**
     * verificationcheck is the verification code and code is the invitation code; an empty
     * areacode or code leaves that parameter out.
     */
    public void getbindUserPhone(final String phone, String verificationcheck, String areacode, String code, int userId) {

        final NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            phoneUpdateView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.BINDUSERPHONE);
        // country is signed only when areacode is non-empty; TextUtils.isEmpty treats null and ""
        // the same way.
        if (!TextUtils.isEmpty(areacode)) {
            MapUtil.putKeyValue(sortMap, new String[]{"mobile", phone, "userid", userId + "", "code", verificationcheck, "country", areacode});
        } else {
            MapUtil.putKeyValue(sortMap, new String[]{"mobile", phone, "userid", userId + "", "code", verificationcheck});
        }
        // invitationcode enters the signed map and the form body but is not appended to the URL
        // query, unlike the other parameters.
        if (!TextUtils.isEmpty(code)) {
            MapUtil.putKeyValue(sortMap, new String[]{"invitationcode", code});
        }
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "user/bindUserPhone");
        // Repeats the areacode test so the query matches the map. For phone "5550100", userId 7,
        // code "1234" and areacode "86" the URL ends with
        // "&mobile=5550100&userid=7&code=1234&country=86".
        if (!TextUtils.isEmpty(areacode)) {
            loginurl[0] = String.format(loginurl[0], key) + "&mobile=" + phone + "&userid=" + userId + "&code=" + verificationcheck + "&country=" + areacode;
        } else {
            loginurl[0] = String.format(loginurl[0], key) + "&mobile=" + phone + "&userid=" + userId + "&code=" + verificationcheck;
        }
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure here passes an empty message, unlike the no-network check at
                // the start of the method.
                phoneUpdateView.Error("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        phoneUpdateView.bindUserPhone(msg);
                    } else {
                        // A non-200 reply is shown directly as a toast, and the view receives no
                        // callback.
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is reported to the view as "发送失败".
                    phoneUpdateView.Error("发送失败");
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(sortMap));

    }


    /**
     * First step of the binding: asks the server to send a code to phone for userId, signing
     * mobile and userid the same way as the bind request.
     */
    public void getVerfiyCode(String phone, int userId) {

        final NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            phoneUpdateView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.SENDBINDPHONECODE);
        MapUtil.putKeyValue(sortMap, new String[]{"mobile", phone, "userid", userId + ""});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SECRET_PLACEHOLDER", "user/sendBindPhoneCode");
        loginurl[0] = String.format(loginurl[0], key) + "&mobile=" + phone + "&userid=" + userId;
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Forwards the IOException message, which Java allows to be null.
                phoneUpdateView.sendBindPhoneCodeFul(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // Success passes an empty string, and the server's msg is not forwarded.
                        phoneUpdateView.sendBindPhoneCodeSuc("");
                    } else {
                        phoneUpdateView.sendBindPhoneCodeFul(msg);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is reported through the same failure callback
                    // as a server-side error.
                    phoneUpdateView.sendBindPhoneCodeFul("发送失败");
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(sortMap));


    }
}
