/*
 * Mirrors the reward-list reply: code and msg wrap a data object holding three count strings and
 * two lists, one of gift records and one of recommend-ticket records. Each nested type has full
 * getters and setters. All figures are text, and a missing key leaves its field null.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Answer of bookDetails/getRewardList: the latest gifts and recommend tickets of a book, with the user's balances.
 */
public class ReWardListBean {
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
         * remain, recommendedVotes and starNum are text: turning "3" into 3 needs
         * Integer.parseInt, which throws NumberFormatException on empty or non-digit input. A
         * missing key gives null.
         */
        private String remain;
        private String recommendedVotes;
        private String starNum;
        /**
         * Either list is null when its key is absent, so check before iterating.
         */
        private List<RewardlistBean> rewardlist;
        private List<ReclistBean> reclist;

        public String getRemain() {
            return remain;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }

        public String getRecommendedVotes() {
            return recommendedVotes;
        }

        public void setRecommendedVotes(String recommendedVotes) {
            this.recommendedVotes = recommendedVotes;
        }

        public String getStarNum() {
            return starNum;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public List<RewardlistBean> getRewardlist() {
            return rewardlist;
        }

        public void setRewardlist(List<RewardlistBean> rewardlist) {
            this.rewardlist = rewardlist;
        }

        public List<ReclistBean> getReclist() {
            return reclist;
        }

        public void setReclist(List<ReclistBean> reclist) {
            this.reclist = reclist;
        }


        /**
         * Carries itemid, which ReclistBean lacks. The two share no supertype, so one list can't
         * hold both, and code written for one doesn't take the other.
         */
        public static class RewardlistBean {
            private String sender_username;
            /**
             * num is text, e.g. "10"; summing entries means parsing each one, and a null num makes
             * Integer.parseInt throw NumberFormatException.
             */
            private String num;
            private String itemid;
            private String logo;

            public String getSender_username() {
                return sender_username;
            }

            public void setSender_username(String sender_username) {
                this.sender_username = sender_username;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getItemid() {
                return itemid;
            }

            public void setItemid(String itemid) {
                this.itemid = itemid;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

        }

        public static class ReclistBean {
            private String sender_username;
            private String num;
            private String logo;

            public String getSender_username() {
                return sender_username;
            }

            public void setSender_username(String sender_username) {
                this.sender_username = sender_username;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

        }
    }
}
