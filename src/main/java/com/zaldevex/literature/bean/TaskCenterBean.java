/*
 * Holds the task list and the weekly read plan, both read-only through getters. The read plan
 * reuses TaskBean for its reward tiers, so the same status codes apply to daily tasks and to plan
 * rewards.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * 任务中心 (the "data" of task/getTaskList): 日常任务与本周阅读计划
 */
public class TaskCenterBean {
    private List<TaskBean> task;
    private ReadPlanBean readplan;

    public List<TaskBean> getTask() {
        return task;
    }

    public ReadPlanBean getReadplan() {
        return readplan;
    }

    /**
     * 任务或阅读计划奖励。status: "0" 未完成，"1" 已完成可领取，"2" 已领取
     */
    public static class TaskBean {
        private String id;
        private String title;
        private String reward;
        private String status;
        /**
         * 去完成：IntentActivityUtil 的类型
         */
        private String target;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public String getStatus() {
            return status;
        }

        public String getTarget() {
            return target;
        }
    }

    /**
     * The week's read time and the target are both strings, so parse them to numbers before
     * comparing them or computing progress.
     */
    public static class ReadPlanBean {
        private String weekreadtime;
        private String readtarget;
        private String msg;
        /**
         * Each reward tier is a TaskBean, with its own id, reward and status.
         */
        private List<TaskBean> rewardlist;

        public String getWeekreadtime() {
            return weekreadtime;
        }

        public String getReadtarget() {
            return readtarget;
        }

        public String getMsg() {
            return msg;
        }

        public List<TaskBean> getRewardlist() {
            return rewardlist;
        }
    }
}
