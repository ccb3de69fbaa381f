/*
 * Loads a user's invitation reward details as one signed GET request and maps the reply with Gson
 * into an InviteDetailBean for an InviteDetailView. userid is the only own parameter: it is signed
 * through MapUtil and appended to the query after the signature. The offline case goes to
 * netError, while transport errors, refusals and unreadable replies go to getInviteDetailFul.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.InviteDetailBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.InviteDetailView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * 邀请奖励明细控制类
 */
public class InviteDetailPresenter {
    private Gson gson = new Gson();
    private InviteDetailView inviteDetailView;

    public InviteDetailPresenter(InviteDetailView inviteDetailView) {
        this.inviteDetailView = inviteDetailView;
    }

    /**
     * userid comes from the caller and is used both for the signature and in the query, so both
     * see the same text.
     */
    public void getInviteDetail(String userid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            inviteDetailView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_INVITE_DETAIL);
        MapUtil.putKeyValue(map, new String[]{"userid", userid});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "activity/getInviteDetail");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                inviteDetailView.getInviteDetailFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    InviteDetailBean inviteDetailBean = gson.fromJson(response, InviteDetailBean.class);
                    // The bean's code is numeric, hence the == 200 comparison.
                    if (inviteDetailBean.getCode() == 200) {
                        inviteDetailView.getInviteDetailSuc(inviteDetailBean.getData());
                    } else {
                        inviteDetailView.getInviteDetailFul(inviteDetailBean.getMsg());
                    }
                } catch (Exception e) {
                    inviteDetailView.getInviteDetailFul("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }
}
