/*
 * Fetches a user's recharge history and consumption history with two signed GETs. They differ only
 * in URL, route and the bean type the data array is parsed into. Each sends only userid. A 200
 * code yields a list for getRecord or getConsumeRecord. Any other code passes the server's msg to
 * noRecord or noConsumeRecord. Offline goes to netError; transport and parse errors share failure.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.bean.ConsumeBean;
import com.zaldevex.literature.bean.RechagedRecordBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.RechagedView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 充值记录、消费记录
 */
public class RechagedRecordExecuteImpl implements IRechagedRecordExecute {
    /**
     * Shared by both callbacks, each turning data into a differently typed list.
     */
    private Gson gson = new Gson();

    @Override
    public void getRecord(String userid, final RechagedView rechagedView) {
        // Offline is reported before any URL is built.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            rechagedView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The common URL is written here by the callback and then given the sign.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_RECHARGE_RECORD);
        // userid is the only request parameter; it is signed and appended below.
        MapUtil.putKeyValue(map, new String[]{"userid", userid});
        // The route names the recharge endpoint and is used only to compute the sign.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "my/getRechargeRecord");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                rechagedView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.get("code").toString();
                    // msg is required even on success; if it is missing, the answer is reported as
                    // "数据错误".
                    String msg = jsonObject.get("msg").toString();
                    if (code.equals("200")) {
                        // data must be a JSON array that matches RechagedRecordBean; otherwise
                        // Gson throws and the catch below reports it.
                        List<RechagedRecordBean> list = gson.fromJson(jsonObject.get("data").toString(),
                                new TypeToken<List<RechagedRecordBean>>() {}.getType());
                        rechagedView.getRecord(list);
                    } else {
                        // 暂无充值记录
                        rechagedView.noRecord(msg);
                    }
                } catch (Exception e) {
                    // Covers non-JSON bodies and missing code, msg or data.
                    rechagedView.failure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getRecord, with the consumption URL and route and ConsumeBean items.
     */
    @Override
    public void getConsumeRecord(String userid, final RechagedView rechagedView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            rechagedView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_CONSUME_RECORD);
        // As in getRecord, userid is the only signed and appended value.
        MapUtil.putKeyValue(map, new String[]{"userid", userid});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "my/getConsumeRecord");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                rechagedView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.get("code").toString();
                    String msg = jsonObject.get("msg").toString();
                    if (code.equals("200")) {
                        // A mismatch between data and ConsumeBean throws and ends in the catch
                        // below.
                        List<ConsumeBean> list = gson.fromJson(jsonObject.get("data").toString(),
                                new TypeToken<List<ConsumeBean>>() {}.getType());
                        rechagedView.getConsumeRecord(list);
                    } else {
                        // 暂无消费记录
                        rechagedView.noConsumeRecord(msg);
                    }
                } catch (Exception e) {
                    // Shares failure with transport errors, so the view sees "数据错误" only for bad
                    // answers.
                    rechagedView.failure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }
}
