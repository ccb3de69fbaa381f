package com.zaldevex.literature.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of special/getSpecial: the topics. allData is the flat list the topics page builds,
 * with a viewType 1 (专题) or 2 (专享) header item before each part.
 */
public class SpecialZtBean {
    private int code;
    private String msg;
    private List<DataBean> data;
    private List<DataBean> allData = new ArrayList<>();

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

    public List<DataBean> getAllData() {
        return allData;
    }

    /**
     * type "1" is a 专题 topic, any other a 专享 one; id names the topic for special/getSpecialMore.
     */
    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String imagefname;
        private String description;
        private int viewType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImagefname() {
            return imagefname;
        }

        public void setImagefname(String imagefname) {
            this.imagefname = imagefname;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
