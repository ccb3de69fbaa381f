package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tag cloud: children (with their margins) go left to right and wrap to a new line when the row
 * is full; the same layout as the tag flow library's.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
