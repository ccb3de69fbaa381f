/*
 * Holds the pop-up reply as plain data: a code, a message and a list of entries, read through
 * getters only. msg has no getter, and nothing in this class sets any field.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whole reply of activity/getActivity: the activity pop-ups to show.
 */
public class ActivityTaskBean {
    private int code;
    private String msg;
    /**
     * Left null when the reply has no list, so readers must check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One pop-up; type "1" image, "2" image with button, "3" other, "4" limited-free book.
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is a String, so the Serializable entry stays serializable as a whole; type
         * holds text such as "4", not a number.
         */
        private String type;
        private String title;
        private String content;
        private String target;
        private String location;
        private String freetime;
        private String imagefname;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTarget() {
            return target;
        }

        public String getLocation() {
            return location;
        }

        public String getFreetime() {
            return freetime;
        }

        public String getImagefname() {
            return imagefname;
        }
    }
}
