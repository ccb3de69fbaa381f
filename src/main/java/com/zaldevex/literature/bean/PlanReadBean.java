/*
 * Mirrors the reading-plan reply in three levels: code and msg, a data object with the time
 * figures and its own msg, and a list of reward steps. Every level has getters and setters, and
 * every value below code is text, so callers parse before comparing. A missing key leaves its
 * field null.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of task/getReadPlan: this week's reading minutes against the target, and the rewards.
 */
public class PlanReadBean {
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

    /**
     * weekreadtime, readtime and readtarget are whole minutes as text.
     */
    public static class DataBean {
        /**
         * To compare progress, parse first: weekreadtime "45" against readtarget "60" leaves 60 -
         * 45 = 15 minutes, and Integer.parseInt throws NumberFormatException on empty or non-digit
         * text.
         */
        private String weekreadtime;
        private String readtime;
        private String readtarget;
        /**
         * Separate from the outer PlanReadBean.msg; the two can carry different texts.
         */
        private String msg;
        /**
         * Null when the reply has no rewardlist key, so check before iterating.
         */
        private List<RewardlistBean> rewardlist;

        public String getWeekreadtime() {
            return weekreadtime;
        }

        public void setWeekreadtime(String weekreadtime) {
            this.weekreadtime = weekreadtime;
        }

        public String getReadtime() {
            return readtime;
        }

        public void setReadtime(String readtime) {
            this.readtime = readtime;
        }

        public String getReadtarget() {
            return readtarget;
        }

        public void setReadtarget(String readtarget) {
            this.readtarget = readtarget;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<RewardlistBean> getRewardlist() {
            return rewardlist;
        }

        public void setRewardlist(List<RewardlistBean> rewardlist) {
            this.rewardlist = rewardlist;
        }

        /**
         * One reward step: type is sent to task/getReadPlanLog; status "0" not reached, "1" to claim, "2" claimed.
         */
        public static class RewardlistBean {
            private String type;
            private String time;
            private String reward;
            /**
             * status is text, so compare with "1".equals(status) rather than ==, which compares
             * references.
             */
            private String status;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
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
        }
    }
}
