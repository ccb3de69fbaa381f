/*
 * Receives an ObservableScrollView together with its new and old x and y scroll positions when it
 * scrolls.
 */
package com.zaldevex.literature.listeners;

import com.zaldevex.literature.uiview.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
