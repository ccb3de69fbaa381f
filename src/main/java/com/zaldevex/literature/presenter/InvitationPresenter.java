/*
 * Submits an invitation code for a user as one signed GET request and reports the server's msg to
 * an InvitationView. The userid and the code are signed raw through MapUtil, and the code is
 * URL-encoded only when it is appended to the query. The offline case goes to netError, while
 * transport failures, refusals and bad replies all go to addInvitationFul.
 */
package com.zaldevex.literature.presenter;

import android.net.Uri;

import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.InvitationView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * 填写邀请码控制类
 */
public class InvitationPresenter {
    private InvitationView invitationView;

    public InvitationPresenter(InvitationView invitationView) {
        this.invitationView = invitationView;
    }

    /**
     * The code is user text: it is sent URL-encoded.
     */
    public void addInvitationCode(String userid, String invitationcode) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            invitationView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.ADD_INVITATION_CODE);
        // The raw values are signed; encoding comes later and applies only to the query.
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "invitationcode", invitationcode});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "user/addInvitationCode");
        // Uri.encode escapes reserved characters in the typed code, so "a b&c" becomes "a%20b%26c"
        // and cannot split the query. userid is appended unencoded.
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&invitationcode=" + Uri.encode(invitationcode);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                invitationView.addInvitationFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    // The code check accepts a numeric or a string 200 through toString.
                    if (jsonObject.get("code").toString().equals("200")) {
                        invitationView.addInvitationSuc(msg);
                    } else {
                        invitationView.addInvitationFul(msg);
                    }
                } catch (Exception e) {
                    invitationView.addInvitationFul("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }
}
