/*
 * Holds the star-record reply: a code and msg, then data with three lists and a title. The class
 * has getters only, so nothing here sets a field. Whatever the parser leaves out stays null, or 0
 * for code.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * 月票、推荐票记录 (my/getMyStarRecord)
 */
public class MyStartRecordGridViewBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any of the three lists can be null when its key is absent, so check before iterating or
     * calling size().
     */
    public static class DataBean {
        private List<RecordBean> record;
        private List<HelpBean> help;
        private String title;
        private List<Book> rec;

        public List<RecordBean> getRecord() {
            return record;
        }

        public List<HelpBean> getHelp() {
            return help;
        }

        public String getTitle() {
            return title;
        }

        public List<Book> getRec() {
            return rec;
        }

        public static class RecordBean {
            private String description;
            /**
             * 毫秒
             */
            private String time;
            private String num;

            public String getDescription() {
                return description;
            }

            /**
             * time arrives as text: Long.parseLong("90000") gives 90000 ms, and empty or non-digit
             * text throws NumberFormatException.
             */
            public String getTime() {
                return time;
            }

            public String getNum() {
                return num;
            }
        }

        public static class HelpBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
