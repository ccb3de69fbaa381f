/*
 * Declares the callback that fills a SwipeMenu with its items.
 */
package com.zaldevex.literature.swipe;

/**
 * 菜单创建工具接口
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
