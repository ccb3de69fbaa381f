/*
 * Implements both BookRollExecuteView lookups as signed GET requests keyed by the logged-in user's
 * id. Each method checks connectivity and takes the URL template from MapUtil.getSortMap's
 * callback. It then fills the sorted map, formats the value from getValueKeyStringMd5 into the
 * template and appends the same parameters as query text. Both decode the body into BookRollBean
 * with the shared Gson and forward its data list only when code is 200, otherwise the server's msg
 * is shown as a toast.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookRollBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookRollView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class BookRollExecuteViewImpl implements BookRollExecuteView {
    /**
     * Used for every response this object decodes.
     */
    private Gson gson = new Gson();

    /**
     * isExpire is sent unchanged as is_expire, and count_source is fixed to bookshelfexchange. The
     * userid is read from ReaderApplication.user, so a user has to be set before calling.
     */
    @Override
    public void getBookRoll(String isExpire, final BookRollView bookRolllistener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETMYXSBLIST);
        // The same three values are appended to the URL below, so keep the map and the query
        // string in step.
        MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "",
                "is_expire", isExpire, "count_source", "bookshelfexchange");

        String newUrl = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "my/getMyXsbList");
        checkurl[0] = String.format(checkurl[0], newUrl) + "&userid=" + ReaderApplication.user.getUserid() + "&is_expire=" + isExpire + "&count_source=bookshelfexchange";
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The listener is never called on failure, so the view keeps whatever it showed
                // before.
                ToastUtils.showSingleToast("获取内容失败..");

            }

            @Override
            public void onResponse(String response) {
                // A body Gson cannot parse, or an empty one that makes fromJson return null,
                // is caught below and reported like a transport failure.
                try {
                    BookRollBean bookRollBean = gson.fromJson(response, BookRollBean.class);
                    // getData is forwarded as is, so an empty or null list reaches getBookRoll
                    // unchanged.
                    if (bookRollBean.getCode() == 200) {
                        List<BookRollBean.DataBean> bookRollBeanList = bookRollBean.getData();
                        bookRolllistener.getBookRoll(bookRollBeanList);
                    } else {
                        ToastUtils.showSingleToast(bookRollBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showSingleToast("获取内容失败..");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up code for the current user and sends no count_source. As with getBookRoll,
     * ReaderApplication.user has to be set first.
     */
    @Override
    public void getXsbByCode(String code, final BookRollView bookRolllistener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETXSBBYCODE);
        MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "",
                "code", code);


        String newUrl = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "activity/getXsbByCode");
        checkurl[0] = String.format(checkurl[0], newUrl) + "&userid=" + ReaderApplication.user.getUserid() + "&code=" + code;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("网络请求失败..");

            }

            @Override
            public void onResponse(String response) {
                try {
                    BookRollBean bookRollBean = gson.fromJson(response, BookRollBean.class);
                    if (bookRollBean.getCode() == 200) {
                        List<BookRollBean.DataBean> bookRollBeanList = bookRollBean.getData();
                        // Success goes to the listener's getXsbByCode, not getBookRoll, even
                        // though the bean type is the same.
                        bookRolllistener.getXsbByCode(bookRollBeanList);
                    } else {
                        ToastUtils.showSingleToast(bookRollBean.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception, including an unparseable or empty body, is shown with a
                    // different toast text than getBookRoll uses, and the listener is not called.
                    ToastUtils.showSingleToast("兑换码错误!");
                    e.printStackTrace();
                }
            }
        });
    }
}
