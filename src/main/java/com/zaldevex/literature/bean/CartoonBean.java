package com.zaldevex.literature.bean;

import java.util.List;

/**
 * Answer of chapter/getCartoonContent: the pages of one comic chapter. A locked chapter comes as
 * one item with isVip 0 (the pay page) carrying subhead and totalPrice.
 */
public class CartoonBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private int isVip;         // 1 图片页，其余为订阅页
            private String img_path;
            private String subhead;
            private String totalPrice;

            public int getIsVip() {
                return isVip;
            }

            public String getImg_path() {
                return img_path;
            }

            public String getSubhead() {
                return subhead;
            }

            public String getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
