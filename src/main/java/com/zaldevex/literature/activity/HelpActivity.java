/*
 * Loads the help page from UrlConstant.HELP into a WebView; the back bar closes the screen.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.UrlConstant;

/**
 * 使用帮助：服务器的帮助页
 */
public class HelpActivity extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(UrlConstant.HELP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
