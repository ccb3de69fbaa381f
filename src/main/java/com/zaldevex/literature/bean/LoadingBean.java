/*
 * Read-only holder for the start-up data: flat string settings, a keyword list for search and a
 * JumpBean that nests the splash advertisement. Flags such as forcibly_update and cartoon_status
 * are strings, so callers compare their text rather than test booleans.
 */
package com.zaldevex.literature.bean;

import java.util.List;

/**
 * data of function/init: start-up settings, search keywords, update info and the splash jump.
 */
public class LoadingBean {
    private List<KeyWordBean> key_word;
    private String free_time;
    private String forcibly_update;
    private String latest_version;
    private String message;
    private String update_msg;
    private String cartoon_status;
    private String is_read_author_say;
    private String shelf_order;
    private JumpBean jump;
    // book_coupon, parsed apart by LoadingPresenter
    private transient Coupons coupon;

    public List<KeyWordBean> getKey_word() {
        return key_word;
    }

    public String getFree_time() {
        return free_time;
    }

    public String getForcibly_update() {
        return forcibly_update;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public String getCartoon_status() {
        return cartoon_status;
    }

    public String getIs_read_author_say() {
        return is_read_author_say;
    }

    public String getShelf_order() {
        return shelf_order;
    }

    public JumpBean getJump() {
        return jump;
    }

    /**
     * The only setter in this class, and coupon has no getter, so the value stored here stays
     * inside this object.
     */
    public void setCoupon(Coupons coupon) {
        this.coupon = coupon;
    }

    public static class KeyWordBean {
        /**
         * Each keyword is wrapped in an object with a single key field, so the list is
         * List<KeyWordBean>, not List<String>.
         */
        private String key;

        public String getKey() {
            return key;
        }
    }

    /**
     * Splash advertisement: its target and bourn (see IntentActivityUtil) and how long it shows.
     */
    public static class JumpBean {
        private String target;
        private String bourn;
        /**
         * show_time is a string, so a timer built from it has to parse it into a number first.
         */
        private String show_time;
        private AdvertiseBean advertise;

        public String getTarget() {
            return target;
        }

        public String getBourn() {
            return bourn;
        }

        public String getShow_time() {
            return show_time;
        }

        public AdvertiseBean getAdvertise() {
            return advertise;
        }
    }

    public static class AdvertiseBean {
        // image urls, the first is shown
        private List<String> android;

        /**
         * Null until set and possibly empty, so reading the first url needs a null and size check.
         */
        public List<String> getAndroid() {
            return android;
        }
    }
}
