/*
 * Adds a horizontal progress bar at the top of the bridge WebView and drives it from the chrome
 * client's load progress: below 100 the bar is shown and updated, at 100 it is hidden.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.gzsll.jsbridge.WVJBWebView;

/**
 * Bridge WebView with a thin progress bar along its top while a page loads.
 */
public class ProgressWebView extends WVJBWebView {

    private ProgressBar progressbar;

    public ProgressWebView(Context context) {
        super(context);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp in pixels: at density 3.0 the bar is 9px tall.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // Absolute layout params pin the bar at x 0, y 0 across the full width.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                // Super still runs, so the default chrome client behaviour is kept.
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
