/*
 * Titles the screen from the "title" extra, turns on JavaScript and loads the "html" extra into
 * the web view as a URL.
 */
package com.norraNo.project.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;

// Shows the web page of the "html" extra under the "title" extra.
public class WebViewActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        initBack();
        WebView webView = findViewById(R.id.wv_activity_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links the page opens are loaded inside this view instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("html"));
    }
}
