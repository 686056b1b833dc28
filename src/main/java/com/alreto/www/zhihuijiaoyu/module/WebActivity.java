/*
 * onCreate loads getUrl() into a WebView with JavaScript on. Subclasses pick the page by
 * overriding getUrl, which is called inside onCreate. Back steps through the page history before
 * it leaves the screen.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * A web page in the app: the "url" extra.
 */
public class WebActivity extends BaseActivity {
    protected WebView webview;

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links would open outside the app; with one, they load in this
        // view.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getUrl());
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
