/*
 * Callback contract for task details: success and Ful messages, plus an error message.
 */
package com.zaldevex.literature.interfaceView;

/**
 * 功能介绍：任务详情
 */
public interface TaskDetailsView {
    void getTaskDetailsSuc(String msg);
    void getTaskDetailsFul(String msg);
    void Error(String msg);
}
