/*
 * Models the response as code, msg and one DataBean holding the week's figures, a reward list and
 * the task list. The reward items reuse PlanReadBean.DataBean.RewardlistBean rather than a type of
 * their own, so changing that class reshapes this response too. Task status, reward and target are
 * kept as strings, so branching on a task's state means comparing status text against the values
 * listed on TaskBean.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of discover/getTaskList: the reading plan of the week and the task list.
 */
public class FindNewTaskBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The week's reading time and the reading target are both strings, so comparing them to
         * show progress needs numeric parsing by the caller.
         */
        private String weekreadtime;
        private String readtarget;
        /**
         * Shares its element type with PlanReadBean, so both responses are read through the same
         * reward getters.
         */
        private List<PlanReadBean.DataBean.RewardlistBean> rewardlist;
        private List<TaskBean> tasklist;

        public String getWeekreadtime() {
            return weekreadtime;
        }

        public void setWeekreadtime(String weekreadtime) {
            this.weekreadtime = weekreadtime;
        }

        public String getReadtarget() {
            return readtarget;
        }

        public void setReadtarget(String readtarget) {
            this.readtarget = readtarget;
        }

        public List<PlanReadBean.DataBean.RewardlistBean> getRewardlist() {
            return rewardlist;
        }

        public void setRewardlist(List<PlanReadBean.DataBean.RewardlistBean> rewardlist) {
            this.rewardlist = rewardlist;
        }

        public List<TaskBean> getTasklist() {
            return tasklist;
        }

        public void setTasklist(List<TaskBean> tasklist) {
            this.tasklist = tasklist;
        }

        /**
         * A task: status "0" to do (target names where "go complete" leads, url for "link"), "1" to claim, "2" claimed.
         */
        public static class TaskBean {
            private String id;
            private String title;
            /**
             * Reward is text, not a number; it is shown or parsed, never added up here.
             */
            private String reward;
            /**
             * Held as a String, so a claimable task is found with "1".equals(getStatus()) rather
             * than an int comparison.
             */
            private String status;
            private String target;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
