/*
 * initViews sets up the WebView, which initData then loads with the page named by the url extra.
 */
package com.ixdario.www.function.html5;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;

/**
 * Shows a web page: extra "url" is loaded in the WebView, extra "title" goes to the title bar.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Goes back in the WebView's history first; only when there is no history left does back
        // close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
