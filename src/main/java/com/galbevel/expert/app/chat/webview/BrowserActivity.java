/*
 * Shows either a raw HTML string or a web address passed in the intent, in a WebView with
 * JavaScript enabled.
 */
package com.galbevel.expert.app.chat.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbevel.expert.app.R;

/**
 * 网页：param_type 为 1 时 param_content 是 HTML 文本，为 0 时是 URL
 */
public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String content = getIntent().getStringExtra("param_content");
        // Any param_type other than 1 is treated as a URL, including a missing extra, which
        // defaults to 0.
        if (getIntent().getIntExtra("param_type", 0) == 1) {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(content);
        }
    }
}
