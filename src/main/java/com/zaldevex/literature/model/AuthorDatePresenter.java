/*
 * Fetches author information for an AuthorDateView: it checks connectivity, builds a signed GET
 * URL for the author-info endpoint, sends it with OkHttpClientManager.getAsyn and hands the
 * decoded result to the view. The URL template arrives through the ParameterCallBack given to
 * MapUtil.getSortMap and is stored in a one-element array, because the anonymous callback may only
 * capture effectively final locals. Only a reply with code 200 reaches getAuthorDateSuc, and other
 * codes go to getAuthorDateFul. Lost network, transport failure and unreadable bodies only show a
 * toast.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.AuthorDateBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.AuthorDateView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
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
 * 获取作者信息
 */

public class AuthorDatePresenter {
    /**
     * Receives every result of this presenter; it is set once in the constructor and never
     * replaced.
     */
    private AuthorDateView authorDateView;
    private Gson gson = new Gson();

    public AuthorDatePresenter(AuthorDateView authorDateView) {
        this.authorDateView = authorDateView;
    }


    /**
     * countSouce is optional: when it is null or empty, count_source is left out of both the
     * signed map and the URL.
     */
    public void getAuthorDate(String countSouce) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~.");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETAUTHORINFO);
        // With a logged-in user the userid goes into both the signed map and the query string, and
        // without one no userid is sent at all.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "");
            if (!TextUtils.isEmpty(countSouce)) {
                MapUtil.putKeyValue(sortMap, "count_source", countSouce);
            }
            // Each key put into sortMap above is also appended to the URL by hand below, so the
            // two lists have to be edited together.
            String newUrl = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bestChoice/getAuthorInfo");
            checkurl[0] = String.format(checkurl[0], newUrl) + "&userid=" + ReaderApplication.user.getUserid();
            if (!TextUtils.isEmpty(countSouce)) {
                checkurl[0] = String.format(checkurl[0], newUrl) + "&count_source=" + countSouce;
            }

        } else {
            if (!TextUtils.isEmpty(countSouce)) {
                MapUtil.putKeyValue(sortMap, "count_source", countSouce);
            }
            String newUrl = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bestChoice/getAuthorInfo");
            checkurl[0] = String.format(checkurl[0], newUrl);
            if (!TextUtils.isEmpty(countSouce)) {
                checkurl[0] = String.format(checkurl[0], newUrl) + "&count_source=" + countSouce;
            }
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures are not forwarded to authorDateView, so the view gets no
                // callback here.
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~.");
            }

            @Override
            public void onResponse(String response) {
                try {
                    AuthorDateBean authorDateBean = gson.fromJson(response, AuthorDateBean.class);
                    int code = authorDateBean.getCode();
                    String msg = authorDateBean.getMsg();
                    if (code == 200) {
                        AuthorDateBean.DataBean overadapter = authorDateBean.getData();
                        authorDateView.getAuthorDateSuc(overadapter);
                    } else {
                        authorDateView.getAuthorDateFul(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~,请稍后再试");
                }
            }
        });
    }

}
