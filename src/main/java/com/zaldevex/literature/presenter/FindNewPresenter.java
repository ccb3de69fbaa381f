/*
 * Serves the discovery page: featured comments, the task list and two kinds of reward claim, each
 * a signed asynchronous GET. The two list requests share signUrl, which signs only an optional
 * userid. The two claims share claim, which signs userid plus one extra key and value. Every
 * result goes to the single FindNewView, and both claim kinds report through the getcompleteTask
 * success and failure methods, so the view cannot tell them apart by callback.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.FindNewCommentBean;
import com.zaldevex.literature.bean.FindNewTaskBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.FindNewView;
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

/**
 * 发现: featured comments, the task list (with the week's reading plan), and claiming a task or
 * a reading-plan reward. Both claims answer through the getcompleteTask pair.
 */
public class FindNewPresenter {
    private FindNewView findNewView;
    /**
     * Shared by all response callbacks.
     */
    private Gson gson = new Gson();

    public FindNewPresenter(FindNewView findNewView) {
        this.findNewView = findNewView;
    }

    /**
     * The signed URL is built when the call starts, so a login that happens later affects only the
     * next call.
     */
    public void getSelectComment() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findNewView.getSelectCommentFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        OkHttpClientManager.getInstance().getAsyn(signUrl(UrlConstant.GETSELECTCOMMENT, "discover/getSelectComment"), new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getSelectCommentFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    FindNewCommentBean bean = gson.fromJson(response, FindNewCommentBean.class);
                    // This bean's code is numeric, so it is compared with == 200 rather than as a
                    // string.
                    if (bean.getCode() == 200) {
                        findNewView.getSelectCommentSuc(bean.getData());
                    } else {
                        findNewView.getSelectCommentFul(bean.getMsg());
                    }
                } catch (Exception e) {
                    // An unreadable response reports an empty message, unlike the network text
                    // used for transport failures.
                    findNewView.getSelectCommentFul("");
                }
            }
        });
    }

    /**
     * A guest gets the tasks without progress; a user gets his own.
     */
    public void getTaskList() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            findNewView.getTaskListFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        // Signed like getSelectComment; only the path and the bean type differ.
        OkHttpClientManager.getInstance().getAsyn(signUrl(UrlConstant.GETTASKLIST, "discover/getTaskList"), new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getTaskListFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    FindNewTaskBean bean = gson.fromJson(response, FindNewTaskBean.class);
                    if (bean.getCode() == 200) {
                        findNewView.getTaskListSuc(bean.getData());
                    } else {
                        findNewView.getTaskListFul(bean.getMsg());
                    }
                } catch (Exception e) {
                    findNewView.getTaskListFul("");
                }
            }
        });
    }

    /**
     * Claims a reading-plan reward (its rewardlist type).
     */
    public void getReadPlanLog(String type) {
        // type is both signed and sent as the type query parameter.
        claim(UrlConstant.GETREADPLANLOG, "task/getReadPlanLog", "type", type);
    }

    /**
     * Claims the reward of a finished task.
     */
    public void getcompleteTask(String id) {
        // The task id travels under the key id.
        claim(UrlConstant.COMPLETETASK, "task/completeTask", "id", id);
    }

    /**
     * Signs userid and the one given key/value pair for path, then appends them to the query in
     * the same order. It reads ReaderApplication.user directly, so it is meant for a logged-in
     * user.
     */
    private void claim(String url, String path, String key, String value) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Offline claims report through the same failure method as server refusals.
            findNewView.getcompleteTaskFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, url);
        MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "", key, value);
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", path);
        // value is appended as given, without URL encoding. For getcompleteTask("7") the query
        // ends in "&userid=" plus the user's id, then "&id=7".
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + ReaderApplication.user.getUserid() + "&" + key + "=" + value;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                findNewView.getcompleteTaskFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // get().toString() accepts the code whether the server sends the number 200 or
                    // the string "200".
                    if (object.get("code").toString().equals("200")) {
                        // Both branches use getString("msg"), so a reply without msg falls into
                        // the catch and reports an empty message.
                        findNewView.getcompleteTaskSuc(object.getString("msg"));
                    } else {
                        findNewView.getcompleteTaskFul(object.getString("msg"));
                    }
                } catch (Exception e) {
                    findNewView.getcompleteTaskFul("");
                }
            }
        });
    }

    /**
     * The signed url of a request whose only own parameter is the userid of a logged-in user.
     */
    private String signUrl(String url, String path) {
        // The callback stores the URL template in this holder, and String.format then fills it
        // with the signature.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, url);
        // userid is signed and appended only for a logged-in user; a guest URL carries only the
        // template's own parameters and the signature.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "");
        }
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", path);
        checkurl[0] = String.format(checkurl[0], sign);
        if (ReaderApplication.user != null) {
            checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();
        }
        return checkurl[0];
    }
}
