/*
 * Requests the user's star record, filtered by channel_type and expend_type and optionally by
 * count_source. The parameters are signed through MapUtil and sent as an asynchronous GET, and the
 * JSON reply is parsed into MyStartRecordGridViewBean. Code 200 passes the data part to
 * StarRecommendRecordView, code 500 passes the whole bean to starRecommendRecordFul, and any other
 * code shows the server's msg as a toast.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.MyStartRecordGridViewBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.StarRecommendRecordView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * 我的星星获取页面的控制类
 */

public class StarRecommendRecordPresenter {
    private final Gson gson = new Gson();
    private StarRecommendRecordView starRecommendRecordView;

    public StarRecommendRecordPresenter(StarRecommendRecordView starRecommendRecordView) {
        this.starRecommendRecordView = starRecommendRecordView;
    }

    public void getMyStarRecord(String userId, String channel_type, String expend_type,String count_source) {
        // When offline, only a toast is shown; the view gets no callback.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
        } else {
            final String[] checkurl = {""};
            Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {

                @Override
                public void commonUrlParameter(String commonUrl) {
                    checkurl[0] = commonUrl;
                }
            }, UrlConstant.GETMYSTARRECORD);
            MapUtil.putKeyValue(checkMap, new String[]{"userid", userId, "channel_type", channel_type, "expend_type", expend_type});
            // count_source is signed only when it is non-empty, and the URL carries it under the
            // same condition, so the signature and the query stay in step.
            if(!TextUtils.isEmpty(count_source)){
                MapUtil.putKeyValue(checkMap, new String[]{"count_source", count_source});
            }
            String signinstr = MapUtil.getValueKeyStringMd5(checkMap, "SIGN_KEY_PLACEHOLDER", "my/getMyStarRecord");
            checkurl[0] = String.format(checkurl[0], signinstr) + "&userid=" + userId + "&channel_type=" + channel_type + "&expend_type=" + expend_type;
            if(!TextUtils.isEmpty(count_source)){
                checkurl[0] = String.format(checkurl[0], signinstr) + "&count_source=" + count_source ;
            }
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    starRecommendRecordView.Error("请求失败,请重新请求!");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The reply is parsed directly into the bean; a body that is not JSON
                        // throws and is reported through Error.
                        MyStartRecordGridViewBean starRecordGridViewBean = gson.fromJson(response, MyStartRecordGridViewBean.class);
                        int code = starRecordGridViewBean.getCode();
                        if (code == 200) {
                            MyStartRecordGridViewBean.DataBean data = starRecordGridViewBean.getData();
                            starRecommendRecordView.starRecommendRecordSuc(data);
                        } else if (code == 500) {
                            // On code 500 the reply is parsed again into a new bean, and the whole
                            // bean goes to the view rather than only its data.
                            MyStartRecordGridViewBean starRecordGridViewBean1 = gson.fromJson(response, MyStartRecordGridViewBean.class);
                            starRecommendRecordView.starRecommendRecordFul(starRecordGridViewBean1);
                        } else {
                            // For codes other than 200 and 500, only a toast is shown and the view
                            // is not called.
                            ToastUtils.showSingleToast(starRecordGridViewBean.getMsg());
                        }
                    } catch (Exception e) {
                        starRecommendRecordView.Error("请求数据错误,请重新请求!");
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
