/*
 * Loads the user's task list and claims a finished task's reward, each with a signed asynchronous
 * GET. Both methods follow the same steps: report Error early when there is no network, let
 * getSortMap hand over the URL template, add the user (and task) id, sign the map with the route,
 * then append the same ids as query parameters. Replies with code 200 reach the success callback
 * and other codes the matching failure callback; parse errors and network failures go to Error.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.TaskCenterView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

/**
 * 任务中心控制类：任务列表、领取任务奖励
 */
public class TaskCenterPresenter {
    private TaskCenterView taskCenterView;

    public TaskCenterPresenter(TaskCenterView taskCenterView) {
        this.taskCenterView = taskCenterView;
    }

    /**
     * 200 hands the "data" JSON text to getTaskCenterSuc.
     */
    public void getTaskCenter(final String userid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            taskCenterView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        // An array lets the anonymous callback store the template; getSortMap must have called it
        // before the format below.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_TASK_LIST);
        MapUtil.putKeyValue(map, new String[]{"userid", userid});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "task/getTaskList");
        // The query values must match what was signed: userid "42" gives the signed template
        // followed by &userid=42.
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                taskCenterView.Error("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // msg is required even on success; a reply without it goes to the catch and is
                    // reported through Error.
                    String msg = jsonObject.get("msg").toString();
                    if (jsonObject.get("code").toString().equals("200")) {
                        taskCenterView.getTaskCenterSuc(jsonObject.get("data").toString());
                    } else {
                        taskCenterView.getTaskCenterFul(msg);
                    }
                } catch (Exception e) {
                    taskCenterView.Error("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 领取已完成任务的奖励
     */
    public void getcompleteTask(final String userid, final String taskid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            taskCenterView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.COMPLETE_TASK);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "id", taskid});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "task/completeTask");
        // For userid "42" and taskid "7" the URL ends in &userid=42&id=7, the same two pairs that
        // were signed.
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&id=" + taskid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                taskCenterView.Error("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    if (jsonObject.get("code").toString().equals("200")) {
                        // Only the server's msg is passed on; the reply's data field is not read
                        // here.
                        taskCenterView.getcompleteTaskSuc(msg);
                    } else {
                        taskCenterView.getcompleteTaskFul(msg);
                    }
                } catch (Exception e) {
                    taskCenterView.Error("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }
}
