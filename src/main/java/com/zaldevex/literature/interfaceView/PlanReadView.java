/*
 * Declares a PlanReadBean.DataBean result pair and a read plan log pair that carries only
 * messages.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.PlanReadBean;

public interface PlanReadView {
    void getPlanReadSuc(PlanReadBean.DataBean data);

    void getPlanReadFul(String msg);

    void getReadPlanLogSuc(String msg);

    void getReadPlanLogFul(String msg);
}
