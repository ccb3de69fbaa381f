/*
 * Fetches the user's auto-subscribed books and cancels auto-subscription for one book, reporting
 * every outcome to the SubView passed in. Both methods follow the same sequence. They stop with
 * netError when there is no connection, then build the parameter map and capture the common URL
 * template through a callback. Next they sign the map, fill the template with the signature,
 * append the signed values as query parameters, and GET asynchronously. Replies are read as JSON
 * whose code is compared as the string "200".
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.SubView;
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
 * 自动订阅的书籍列表、取消自动订阅
 */
public class SubExecuteImpl implements ISubExecute {
    /**
     * One Gson instance, shared by the response callbacks, that turns the data array into Book
     * objects.
     */
    private Gson gson = new Gson();

    @Override
    public void getSubList(String userid, final SubView subView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            subView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array because the anonymous callback can only capture effectively final
        // locals; the callback writes the common URL into slot 0, which then serves as a format
        // string for the signature.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_MY_SUB);
        MapUtil.putKeyValue(map, new String[]{"userid", userid});
        // The signature covers userid, so the query string built next must carry the same userid
        // value.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "my/getMySub");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                subView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get throws when code or msg is missing, which lands in the catch and reports
                    // a data error rather than noSubList.
                    String code = jsonObject.get("code").toString();
                    String msg = jsonObject.get("msg").toString();
                    if (code.equals("200")) {
                        // data must be a JSON array of books; a malformed entry throws and reaches
                        // the catch below.
                        List<Book> list = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<Book>>() {}.getType());
                        subView.getSubList(list);
                    } else {
                        // 没有自动订阅的书
                        subView.noSubList(msg);
                    }
                } catch (Exception e) {
                    subView.failure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void delAuto(String articleid, String userid, final SubView subView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            subView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.DEL_AUTO_SUB);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "my/delAutoSub");
        // Both userid and articleid were signed above, so both are appended with the same values.
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                subView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // msg is read before code, so a reply lacking msg ends in the catch as a
                    // failure even when code is 200.
                    String msg = jsonObject.get("msg").toString();
                    if (jsonObject.get("code").toString().equals("200")) {
                        subView.deleteAutoSuccess(msg);
                    } else {
                        subView.deleteAutoFailure(msg);
                    }
                } catch (Exception e) {
                    // Unlike getSubList, a parse error here goes to deleteAutoFailure, not
                    // failure.
                    subView.deleteAutoFailure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }
}
