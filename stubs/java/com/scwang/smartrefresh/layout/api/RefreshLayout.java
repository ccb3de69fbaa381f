// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), not served by a registry.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners and headers see it.
 */
public interface RefreshLayout {

    RefreshLayout setPrimaryColors(int... primaryColors);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
