/*
 * Holds three server calls shared by app screens: a counter increment, a refresh of the logged-in
 * user's profile, and an activity lookup that may open a dialog screen. Each builds its URL the
 * same way: MapUtil.getSortMap supplies a URL template through ParameterCallBack, extra fields are
 * added to the map, the map is signed with getValueKeyStringMd5, the signature is formatted into
 * the template, and the same fields are appended to the query. Results update
 * ReaderApplication.user or start an activity; transport failures are ignored in all three.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaldevex.literature.activity.DialogsFirstActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ActivityTaskBean;
import com.zaldevex.literature.bean.MyInfo;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class BaseAppPresenter {

    private Gson gson = new Gson();

    /**
     * Increments a named counter on the server by sending a one-key JSON object. Example: name
     * share gives data {"share":"1"}.
     */
    public void addCounter(String name) {
        String data = "{\"" + name + "\":\"1\"}";
        // The raw JSON is what gets signed; only the query copy is URL-encoded, because its quotes
        // and braces cannot appear literally in a URL.
        String encode = URLEncoder.encode(data);
        // Without a connection the user sees a toast and nothing is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        // 组合参数并进行加密
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {

            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }

        }, UrlConstant.ADDCOUNTER);
        MapUtil.putKeyValue(sortMap, new String[]{"data", data});

        String encryptionParam = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "function/addCounter");
        checkurl[0] = String.format(checkurl[0], encryptionParam);
        checkurl[0] += "&data=" + encode;

        // Both callbacks are empty: the counter call's outcome is not checked.
        OkHttpClientManager.StringCallback stringCallback = new OkHttpClientManager.StringCallback() {

            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        };
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], stringCallback);
    }

    /**
     * 获取个人信息
     *
     * @param userid 用户id
     */
    public void getMyInfo(final String userid) {
        if (gson == null)
            gson = new Gson();

        final String[] checkurl = {""};
        // 组合参数并进行加密
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {

            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }

        }, UrlConstant.GET_MY_INFO);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userid});

        String encryptionParam = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "my/getMyInfo");
        checkurl[0] = String.format(checkurl[0], encryptionParam);
        checkurl[0] += "&userid=" + userid;

        OkHttpClientManager.StringCallback stringCallback = new OkHttpClientManager.StringCallback() {

            @Override
            public void onResponse(final String response) {
                // Parsing and copying into the shared user run as a task on a ThreadManager
                // executor rather than in the response callback itself.
                ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String data = jsonObject.getString("data");
                            // Only a 200 reply updates the user; other codes and parse errors
                            // leave it as it was.
                            if (code.equals("200")) {
                                MyInfo myInfo = gson.fromJson(data, MyInfo.class);

                                // Fields are copied one by one onto the existing user object
                                // rather than replacing it, so any user field not listed here
                                // keeps its value.
                                ReaderApplication.user.setRemain(myInfo.getRemain());
                                ReaderApplication.user.setRemain2(myInfo.getRemain2());
                                ReaderApplication.user.setVip_level(myInfo.getVip_level());
                                ReaderApplication.user.setIs_year_payment(myInfo.getIs_year_payment());
                                ReaderApplication.user.setBadge(myInfo.getBadge());
                                ReaderApplication.user.setReadTime(myInfo.getReadTime());
                                ReaderApplication.user.setLevel(myInfo.getLevel());
                                ReaderApplication.user.setMsgnum(myInfo.getMsgnum());
                                ReaderApplication.user.setWeekReadTime(myInfo.getWeekReadTime());
                                ReaderApplication.user.setDiamond(myInfo.getDiamond());
                                ReaderApplication.user.setRecommendedVotes(myInfo.getRecommendedVotes());
                                ReaderApplication.user.setInviteCode(myInfo.getInviteCode());
                                ReaderApplication.user.setIs_sign(myInfo.getIs_sign());
                                ReaderApplication.user.setSviptime(myInfo.getSviptime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        };
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], stringCallback);
    }
    // 获取活动信息，有数据时弹出活动页
    public void getActivity(String type,String activityid,final Context context) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        // 组合参数并进行加密
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {

            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }

        }, UrlConstant.GETACTIVITY);
        // type and the current user's id are always signed; activityid joins only for a deep-link
        // type with a non-empty id, and the query below applies the same test so the appended
        // fields match the signed ones.
        MapUtil.putKeyValue(sortMap, new String[]{"type", type, "userid", ReaderApplication.user.getUserid() + ""});
       if (TextUtils.equals(type, AppBean.type_deepLink)&&!TextUtils.isEmpty(activityid)){
           MapUtil.putKeyValue(sortMap, new String[]{"activityid", activityid});
       }
        String encryptionParam = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "activity/getActivity");
        checkurl[0] = String.format(checkurl[0], encryptionParam);
        checkurl[0] += "&type=" + type + "&userid=" + ReaderApplication.user.getUserid();
        if (TextUtils.equals(type, AppBean.type_deepLink)&&!TextUtils.isEmpty(activityid)){
            checkurl[0] = String.format(checkurl[0], encryptionParam);
            checkurl[0] += "&activityid=" +activityid;
        }
        OkHttpClientManager.StringCallback stringCallback = new OkHttpClientManager.StringCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    // The whole reply, not only its data field, is mapped onto ActivityTaskBean.
                    ActivityTaskBean activityTaskBean = gson.fromJson(response, ActivityTaskBean.class);
                    if (activityTaskBean.getCode() == 200) {
                        List<ActivityTaskBean.DataBean> data = activityTaskBean.getData();
                        // An empty list opens nothing; a missing list throws and is caught below.
                        if(data.size()>0) {
                            // The list travels as one Serializable extra named dataBean inside a
                            // Bundle stored under the key bundle, so the receiving screen must
                            // read it back in that nesting.
                            Intent mIntent1 = new Intent(context,DialogsFirstActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataBean", (Serializable) data);
                            mIntent1.putExtra("bundle", bundle);
                            context.startActivity(mIntent1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Request request, IOException e) {

            }
        };
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], stringCallback);
    }

}
