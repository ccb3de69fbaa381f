// Stand-in for gzsll's JsBridge (com.gzsll.jsbridge.WVJBWebViewClient), not served by a registry.
package com.gzsll.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Gives the page the bridge when it asks for it (wvjbscheme://__BRIDGE_LOADED__); subclasses call
 * super.shouldOverrideUrlLoading first.
 */
public class WVJBWebViewClient extends WebViewClient {

    private final WVJBWebView webView;

    public WVJBWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("wvjbscheme://")) {
            if (url.contains("__BRIDGE_LOADED__")) {
                webView.injectBridge();
            }
            return true;
        }
        return false;
    }
}
