/*
 * Single callback that receives the number of items now selected.
 */
package com.zaldevex.literature.listeners;

/**
 * 功能介绍：批量下载，返回选中，反选状态
 */
public interface CheckListener {

    void checkChanged(int SelectNum);
}
