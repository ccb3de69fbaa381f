/*
 * Fetches a user's account balance and reports it to a MyBalanceView. getMyreminder checks
 * connectivity, builds a signed GET URL for the remainder endpoint with userid both in the
 * signature and in the query, and on a 200 reply converts the data field into a Balance for
 * getRemainder. Server errors, parse errors and transport failures go to getFailure, while a
 * missing connection goes to netError before any request is made.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Balance;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.MyBalanceView;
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

public class BalancePresenter {
    private Gson gson = new Gson();
    private MyBalanceView myBalanceView;

    public BalancePresenter(MyBalanceView myBalanceView) {
        this.myBalanceView = myBalanceView;
    }

    /**
     * 获取账号余额
     */
    public void getMyreminder(final String userid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            myBalanceView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback store the URL template that the
        // following lines read.
        final String[]  checkurl  = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {

            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_MY_REMAINER);
        // userid is signed here and appended to the query below; both copies carry the same value.
        MapUtil.putKeyValue(sortMap, new String[]{"userid", userid});
        String encryptionParam = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY","user/getMyRemainder");
        // The template's placeholder receives the signature.
        checkurl[0] = String.format(checkurl[0], encryptionParam);
        checkurl[0] += "&userid=" + userid;
        OkHttpClientManager.StringCallback stringCallback = new OkHttpClientManager.StringCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    // getString throws if code or data is missing; msg is optional. Any
                    // exception is logged and reported to the view through getFailure.
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    String msg = jsonObject.optString("msg");
                    // A non-200 code passes the server's msg to getFailure, or an empty string
                    // when msg is absent.
                    if (code.equals("200")) {
                        Balance balance = gson.fromJson(data, Balance.class);

                        myBalanceView.getRemainder(balance);
                    } else {
                        myBalanceView.getFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure reports a fixed parse-failure message instead of the
                    // server's text.
                    myBalanceView.getFailure("数据解析失败");
                }


            }

            @Override
            public void onFailure(Request request, IOException e) {
                myBalanceView.getFailure("天呐！网络不给力，检查网络重试~");
            }
        };
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], stringCallback);
    }
}
