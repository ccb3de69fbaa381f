// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle), not served by a registry.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header moves; the stand-in layout always translates it with the content.
 */
public enum SpinnerStyle {
    Translate
}
