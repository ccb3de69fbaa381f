package com.zaldevex.literature.manager;

/**
 * 翻页动画的监听接口
 */
public interface PageAnimListener {

    //更新触摸点的坐标
    void setTouchPoint(int x, int y);
}
