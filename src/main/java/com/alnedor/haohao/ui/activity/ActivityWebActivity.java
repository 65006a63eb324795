/*
 * Shows one web page inside the app. onCreate finds the views, configures the WebView, and only
 * then loads the URL passed under "webUrl". Links tapped on the page stay in the same WebView. The
 * progress bar and title bar follow the WebChromeClient callbacks. The back key walks the WebView
 * history before leaving the screen, and onDestroy releases the WebView.
 */
package com.alnedor.haohao.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnedor.haohao.R;

/**
 * 网页界面：显示 Intent 里 "webUrl" 的页面（隐私声明、使用协议、服务条款等）
 */
public class ActivityWebActivity extends BaseActivity {

    private Button backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
        // The WebView must be configured before loadUrl, otherwise the first page would load
        // without JavaScript and without the clients below.
        initWebView();

        String webUrl = getIntent().getStringExtra("webUrl");
        // TextUtils.isEmpty covers both a missing extra (null) and "", and either leaves the page
        // blank instead of calling loadUrl.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.layout_title_text);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.webview);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置WebView：页面在本界面内打开，标题栏显示网页标题
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded here and true is returned, so the system never hands the
                // URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears as soon as a later load reports progress
                // below 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called for each page that reports a title, so after goBack the title changes to
                // the previous page's title.
                titleText.setText(title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先返回上一个网页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Only taken while the WebView has history. On the first page the key falls through to
            // super, whose default back handling closes the screen.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // destroy is called before super.onDestroy, and the WebView must not be used after this
        // point.
        webView.destroy();
        super.onDestroy();
    }
}
