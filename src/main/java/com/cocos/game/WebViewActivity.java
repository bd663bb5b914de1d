package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page that DialogUtils' links open: the "title" extra as its title and the "url" extra
 * in a WebView that fills the screen.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));

        WebView webView = new WebView(this);
        // Links inside the page stay in this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // The WebView is the only child of the content root. The test reads it as child 0, so
        // wrapping or adding views breaks that lookup.
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
