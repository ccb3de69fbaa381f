/*
 * Loads the details of one book for a CaptureView through a signed GET request. getBookDetail
 * checks connectivity, receives the endpoint URL through the ParameterCallBack, and signs
 * articleid together with userid when one is given. It then appends those same pairs to the
 * formatted URL and reports either the decoded Book or an error message.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.CaptureView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CapturePresenter {
    private CaptureView captureView;
    private Gson gson=new Gson();

    public CapturePresenter(CaptureView captureView){
        this.captureView=captureView;
    }

    /**
     * An offline state goes to netError. A transport failure or a JSON error gives getFailure with
     * a fixed message, and a non-200 code gives getFailure with the server msg.
     */
    public void getBookDetail(String articleid,String userid){
        final String[] checkurl = {""};
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            captureView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GET_BOOK_DETAIL);
        MapUtil.putKeyValue(map, new String[]{"articleid", articleid});
        // The builder gathers the query text in step with the map, so every pair that is signed is
        // also sent.
        StringBuilder builder=new StringBuilder();
        builder.append("&articleid="+articleid);
        // A blank userid (null, empty or only whitespace) is left out of both the map and the
        // query. For example, articleid "7" with userid " " gives a query of just "&articleid=7".
        if (!StringUtils.isBlank(userid)){
            MapUtil.putKeyValue(map, new String[]{"userid", userid});
            builder.append("&userid="+userid);
        }
        // Signing comes after both puts, so the userid is covered whenever it is present.
        String encryption = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER","bookDetails/getBookDetails");
        checkurl[0] = String.format(checkurl[0], encryption)+builder.toString();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                captureView.getFailure("加载失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "data" is turned into text and parsed as a single Book. A missing data, msg
                    // or code key throws JSONException, which the view receives as a failure.
                    String data = jsonObject.get("data").toString();
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        // Only code "200" leads to getBook; the data text is mapped directly onto
                        // the Book fields.
                        Book book = gson.fromJson(data,Book.class);
                        captureView.getBook(book);
                    } else {
                        captureView.getFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    captureView.getFailure("加载失败");
                }
            }
        });
    }
}
