/*
 * Mirrors the single-comment reply in three layers: code and msg, a data object with the comment's
 * own fields plus two lists, and the list element type. ReplyBean describes each reply, and
 * MoneyListBean inherits all of its fields for the gift list. Every nested class has getters and
 * setters, so a caller can change a held value in place. All values below code are text, counts
 * and flags included, and any key the reply leaves out becomes null.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Whole answer of bookDetails/getBookOneComment: one comment with its replies and gifts.
 */
public class ReplyCommentBean {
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
         * Comment-level fields; replyNum, moneyNum and like_num are counts kept as text, so
         * arithmetic needs parsing first.
         */
        private String pid;
        private String authorid;
        private String logo;
        private String nickname;
        private String level;
        /**
         * level, vip_level and is_svip are text like the rest; parse level before comparing it
         * numerically, since as text "10" sorts before "9".
         */
        private String vip_level;
        private String is_svip;
        private String message;
        private String join_type;
        private String money;
        /**
         * Nothing here ties replyNum to reply.size(); they are separate values and can differ.
         */
        private String replyNum;
        private String moneyNum;
        /**
         * dateline is kept as the received text; nothing here parses it into a time.
         */
        private String dateline;
        /**
         * Compare flag text with equals, not ==, because == tests references and strings from a
         * parser are new objects.
         */
        private String is_like;
        /**
         * To add one to like_num, parse it and write it back: "12" goes through Integer.parseInt
         * to 12, plus 1 is 13, and setLike_num(String.valueOf(13)) stores "13". Empty or non-digit
         * text throws NumberFormatException.
         */
        private String like_num;
        /**
         * Both lists are null when their keys are absent, so check before iterating or calling
         * size(); an empty array gives an empty list instead.
         */
        private List<ReplyBean> reply;
        /**
         * Its elements are MoneyListBean, which is a ReplyBean, so code written for ReplyBean also
         * reads the gift entries.
         */
        private List<MoneyListBean> moneyList;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getIs_svip() {
            return is_svip;
        }

        public void setIs_svip(String is_svip) {
            this.is_svip = is_svip;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getJoin_type() {
            return join_type;
        }

        public void setJoin_type(String join_type) {
            this.join_type = join_type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        public String getMoneyNum() {
            return moneyNum;
        }

        public void setMoneyNum(String moneyNum) {
            this.moneyNum = moneyNum;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        public List<MoneyListBean> getMoneyList() {
            return moneyList;
        }

        public void setMoneyList(List<MoneyListBean> moneyList) {
            this.moneyList = moneyList;
        }


        /**
         * Adds logo, level, vip_level and is_svip to the five keys of the standalone Reply class,
         * so values must be copied field by field between the two types.
         */
        public static class ReplyBean {
            private String authorid;
            private String nickname;
            private String logo;
            private String dateline;
            private String message;
            private String money;
            private String level;
            private String vip_level;
            private String is_svip;

            public String getAuthorid() {
                return authorid;
            }

            public void setAuthorid(String authorid) {
                this.authorid = authorid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getVip_level() {
                return vip_level;
            }

            public void setVip_level(String vip_level) {
                this.vip_level = vip_level;
            }

            public String getIs_svip() {
                return is_svip;
            }

            public void setIs_svip(String is_svip) {
                this.is_svip = is_svip;
            }

        }

        /** A gift on the comment: the same fields as a reply. */
        public static class MoneyListBean extends ReplyBean {
        }
    }
}
