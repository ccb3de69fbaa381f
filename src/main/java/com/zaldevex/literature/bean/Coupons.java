package com.zaldevex.literature.bean;

/**
 * book_coupon of function/init (a coupon given at start); only kept on LoadingBean.
 */
public class Coupons {
}
