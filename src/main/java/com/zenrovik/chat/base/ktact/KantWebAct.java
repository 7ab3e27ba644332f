package com.zenrovik.chat.base.ktact;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

/**
 * Shows a web page (terms, privacy, banners, web checkout) under a title bar; links open inside.
 */
public class KantWebAct extends KantBaseActivity {

    public WebView webView;

    public static void launch(String title, String url) {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantWebAct.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kant_act_web);
        KantTitleBar titleBar = findViewById(R.id.kant_web_title_bar);
        titleBar.getTitle_bar_center_text().setText(getIntent().getStringExtra("title"));
        titleBar.setListener((view, type, value) -> {
            if (type == 2) onBackPressed();
        });
        webView = findViewById(R.id.kant_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
