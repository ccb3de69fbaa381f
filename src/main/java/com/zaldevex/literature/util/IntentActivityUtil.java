/*
 * Routes a type key to a screen. Some keys build an explicit Intent on the given context and start
 * an activity. Others notify the "MainActivity" observer through ObservableManager, so the main
 * screen switches its own view instead. inforId is read only by "detail" and "link". The "pay",
 * "task", "taskactivity" and "readplan" keys do nothing unless ReaderApplication.user is set. Any
 * unknown key gets the same "shucheng" notification as "bestselect".
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.content.Intent;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AuthorDateActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.PlanReadActivity;
import com.zaldevex.literature.activity.SpecialZtActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.manager.ObservableManager;

/**
 *根据类型跳转到对应页面
 */
public class IntentActivityUtil {
    /**
     * A null type throws NullPointerException, because a switch on a String calls hashCode before
     * it matches any case.
     */
    public static void intentActivity(Context context, String type, String inforId){
        // One Intent is built up front, but only the branches that start an activity use it; the
        // notify branches leave it unused.
        Intent intent = new Intent();
        switch (type){
            case "bestselect"://全部小说
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
                break;
            case "discover"://发现
                ObservableManager.newInstance().notify("MainActivity", "faxian");
                break;
            case "detail"://小说详情
                // DetailActivity receives inforId under the "articleid" key.
                intent.putExtra("articleid", inforId);
                intent.setClass(context, DetailActivity.class);
                context.startActivity(intent);
                break;
            case "dateauthor"://约会作者
                intent.setClass(context, AuthorDateActivity.class);
                context.startActivity(intent);
                break;
            case "bag"://豪华vip
                // "bag" and "link" both open AdvActivity with a "url" extra; "bag" always passes
                // UrlConstant.SUPERVIP and ignores inforId.
                intent.putExtra("url", UrlConstant.SUPERVIP);
                intent.setClass(context, AdvActivity.class);
                context.startActivity(intent);

                break;
            case "activity"://专题
                intent.setClass(context, SpecialZtActivity.class);
                context.startActivity(intent);
                break;
            case "link"://链接
                intent.putExtra("url", inforId);
                intent.setClass(context, AdvActivity.class);
                context.startActivity(intent);
                break;
            case "account"://账户
                ObservableManager.newInstance().notify("MainActivity", "zhanghu");
                break;
            case "pay"://充值
                if(ReaderApplication.user != null){ //需要登录
                    // Besides the URL built from UrlConstant.URL, the pay page gets an extra
                    // "source" = "pay", which the other AdvActivity launches do not set.
                    intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                    intent.putExtra("source", "pay");
                    intent.setClass(context, AdvActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "task"://任务（日常）
                if(null != ReaderApplication.user){
                    // "task" and "taskactivity" open the same TaskCenterActivity and differ only
                    // in typeName, "0" versus "2".
                    intent.putExtra("typeName", "0");
                    intent.setClass(context, TaskCenterActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "taskactivity"://任务（活动）
                if(null != ReaderApplication.user){
                    intent.putExtra("typeName", "2");
                    intent.setClass(context, TaskCenterActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "readplan"://阅读计划
                if(null != ReaderApplication.user){
                    intent.setClass(context, PlanReadActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "bookshelf"://书架
                ObservableManager.newInstance().notify("MainActivity", "shujia");
                break;
            // Fallback for any other key, so the method never ends without either a notification
            // or a launch, except for the login-gated keys.
            default:
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
                break;
        }
    }
}
