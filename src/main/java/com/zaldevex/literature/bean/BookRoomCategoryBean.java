/*
 * Models the category reply as three nesting levels: a list of DataBean rows, each row a list of
 * SelectBean tags, and each SelectBean optionally a list of SelectBean1 tags. Only the drawer row
 * uses the third level. Every level has getters and setters.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Reply of discover/getCategory: data[0..3] are the header rows (channel, sortid, order, finish),
 * data[4].select[i].select are the drawer rows (length_type, vip, word, update_date).
 */
public class BookRoomCategoryBean {
    /**
     * code is an int here, while CartoonBean and ChapterCommentBean keep theirs as a String.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * For data[4] this list holds one SelectBean per drawer group; for the header rows it
         * holds the tags themselves.
         */
        private List<SelectBean> select;

        public List<SelectBean> getSelect() {
            return select;
        }

        public void setSelect(List<SelectBean> select) {
            this.select = select;
        }

        /**
         * A tag: key is its label, val the value sent; select holds a drawer group's tags.
         */
        public static class SelectBean {
            private String key;
            private String val;
            /**
             * SelectBean1 has no select field, so nesting ends here; BookRoomData holds a list of
             * the same type.
             */
            private List<SelectBean1> select;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }

            public List<SelectBean1> getSelect() {
                return select;
            }

            public void setSelect(List<SelectBean1> select) {
                this.select = select;
            }
        }

        /**
         * Leaf tag: key and val only.
         */
        public static class SelectBean1 {
            private String key;
            private String val;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
