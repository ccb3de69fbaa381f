/*
 * Callback contract for the star recommend vote record: success gets the inner DataBean, while the
 * Ful case gets the whole bean.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.MyStartRecordGridViewBean;

/**
 * 功能介绍：为Ta加油投票记录
 */
public interface StarRecommendRecordView {
    void starRecommendRecordSuc(MyStartRecordGridViewBean.DataBean dataBean);

    void Error(String msg);

    void starRecommendRecordFul(MyStartRecordGridViewBean dataBean);
}
