package com.zaldevex.literature.listeners;

/**
 * 功能介绍：批量下载返回当前所需金额和选中数
 */
public interface BatchDownListener {
    /**
     * Reports the totals for the current selection, the count first and then the gold (as both
     * adapters pass them).
     */
    void getGoldAndCheckNum(int checkNum, int allGold);
}
