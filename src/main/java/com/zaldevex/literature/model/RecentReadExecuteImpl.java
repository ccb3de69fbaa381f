/*
 * Reads a user's recent reading list and deletes one entry from it. Each is a signed GET whose
 * parameters are both put in the signed map and appended to the URL. Answers reach the
 * RecentReadView on the main thread. Offline goes to netError. Transport errors and bad JSON go to
 * failure or deleteRecentReadFailure. A non-200 code passes the server's msg to noRecent or to the
 * delete failure.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.RecentReadView;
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
 * 最近阅读列表、删除一条最近阅读
 */
public class RecentReadExecuteImpl implements IRecentReadExecute {
    /**
     * Used only in getRecent's response callback.
     */
    private Gson gson = new Gson();

    @Override
    public void getRecent(String userid, String count, final RecentReadView recentReadView) {
        // No request is sent offline; netError is shared by both methods.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            recentReadView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array so the callback can hand back the common URL. It must be set before
        // the format call below.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.RECENTLYREAD);
        // count is passed through as given; it is not checked here.
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "count", count});
        // The sign covers userid and count, the same two values appended below.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/recentlyRead");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&count=" + count;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                recentReadView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Read before the code check, so an answer without msg ends in "数据错误" even on
                    // success.
                    String msg = jsonObject.get("msg").toString();
                    if (jsonObject.get("code").toString().equals("200")) {
                        // A 200 answer must carry data as a JSON array of books; anything else
                        // throws and is reported as "数据错误".
                        List<Book> list = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<Book>>() {}.getType());
                        recentReadView.getRecent(list);
                    } else {
                        // 暂无阅读记录
                        recentReadView.noRecent(msg);
                    }
                } catch (Exception e) {
                    recentReadView.failure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteRecentRead(String articleid, String userid, final RecentReadView recentReadView) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            recentReadView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.DEL_RECENTLY_READ);
        // Both ids are signed and then appended unchanged to the URL.
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookshelf/delRecentlyRead");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                recentReadView.deleteRecentReadFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    if (jsonObject.get("code").toString().equals("200")) {
                        // Success passes the server's msg to the view, not a data object.
                        recentReadView.deleteRecentReadSuccess(msg);
                    } else {
                        recentReadView.deleteRecentReadFailure(msg);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or that lacks code or msg, is reported as a delete
                    // failure.
                    recentReadView.deleteRecentReadFailure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }
}
