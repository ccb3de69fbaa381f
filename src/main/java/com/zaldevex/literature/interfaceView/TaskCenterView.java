/*
 * Callback contract for tasks: completing a task and loading the task center each report success
 * or Ful, plus a shared Error.
 */
package com.zaldevex.literature.interfaceView;

/**
 * 功能介绍：获取任务接口
 */
public interface TaskCenterView {
    void getcompleteTaskSuc(String message);
    void getcompleteTaskFul(String message);
    void getTaskCenterSuc(String msg);
    void getTaskCenterFul(String msg);
    void Error(String msg);
}
