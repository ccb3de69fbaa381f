/*
 * Reader callbacks for chapter changes, page changes (these carry the page text cache), chapter
 * load failures, center taps and flips.
 */
package com.zaldevex.literature.listeners;

import java.util.Vector;

/**
 * 阅读器状态改变监听器
 */
public interface OnReadStateChangeListener {
    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page, Vector<String> pageCache);

    void onLoadChapterFailure(int chapter);

    void onCenterClick();

    void onFlip();
}
