// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.constant.RefreshState), not served by a registry.
package com.scwang.smartrefresh.layout.constant;

/**
 * The layout's state; isHeader is true while the header side (pull down, refresh) is active.
 */
public enum RefreshState {
    None(false),
    PullDownToRefresh(true),
    Refreshing(true),
    PullUpToLoad(false),
    Loading(false);

    public final boolean isHeader;

    RefreshState(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
