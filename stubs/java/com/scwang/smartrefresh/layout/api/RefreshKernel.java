// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshKernel), not served by a registry.
package com.scwang.smartrefresh.layout.api;

/**
 * Handed to a header when it is laid in the layout; the code calls nothing on it.
 */
public interface RefreshKernel {
}
