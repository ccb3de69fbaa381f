// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.util.DensityUtil), not served by a registry.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    /** dp to pixels with the system density. */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
