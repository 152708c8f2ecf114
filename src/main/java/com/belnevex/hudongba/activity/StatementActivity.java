/*
 * Opens a web page in a WebView, with its address and header title taken from the intent extras
 * "url" and "title". onCreate reads those extras first and then configures the WebView: an
 * extended user agent, cookies, JavaScript with a JsBridge exposed under bridgeName, DOM storage,
 * and on API 15 and later a database and app cache under the app's files directory. The header
 * back button and the hardware back key both step back through the page history, and the screen
 * closes only when there is no history left. The retry layout reloads the current page.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.NetworkUtils;

/**
 * 根据传入的url和标题显示网页
 */
public class StatementActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    RelativeLayout loadingLayout, reloadLayout;
    /**
     * Start as empty strings, but getStringExtra returns null for a missing extra, so either can
     * become null once an intent is present.
     */
    private String pageUrl = "", pageTitle = "";

    /**
     * Page scripts reach the JsBridge object under this global name.
     */
    protected final String bridgeName = "HudongbaJsBridge";
    /**
     * Appended to the app's private files path, giving the folder used for both the web database
     * and the app cache.
     */
    private final String cachePath = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statement);
        // 读取传入的参数
        initSessionAndShare();
        // 初始化WebView
        initWebView();

        overridePendingTransition(R.anim.view_show_alpha, R.anim.view_show_translate_y);
    }

    /**
     * 读取传入的url和标题
     */
    private void initSessionAndShare() {
        // Must run before initWebView, which reads pageTitle for the header and pageUrl for the
        // first load.
        Intent intent = getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("url");
            pageTitle = intent.getStringExtra("title");
        }
    }

    /**
     * 设置WebView
     */
    private void initWebView() {
        TextView titleView = (TextView) findViewById(R.id.header_text_content);
        titleView.setText(pageTitle);

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.header_layout_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.header_text_back);
        backText.setText(R.string.main_back);

        Button postButton = (Button) findViewById(R.id.header_btn_post);
        postButton.setVisibility(View.GONE);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_main_wait);
        reloadLayout = (RelativeLayout) findViewById(R.id.rl_main_retry);
        webView = (WebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        String agent = settings.getUserAgentString();
        // Keeps the default agent and appends a token, giving "<default agent>
        // Belnevex.Hudongba/<version name>".
        settings.setUserAgentString(agent + " Belnevex.Hudongba/" + NetworkUtils.getVersionName(this));
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setJavaScriptEnabled(true);
        // The bridge is handed this activity, so page scripts can trigger code that reaches it.
        webView.addJavascriptInterface(new JsBridge(this), bridgeName);// 交互接口

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存模式
        // The database and app cache settings apply only on API level 15 or higher, and both point
        // at the same folder.
        if (Build.VERSION.SDK_INT >= 15) {
            settings.setDatabaseEnabled(true);
            String cacheDirPath = getFilesDir().getAbsolutePath() + cachePath;
            settings.setDatabasePath(cacheDirPath);
            settings.setAppCachePath(cacheDirPath);
            settings.setAppCacheEnabled(true);
        }
        settings.setGeolocationEnabled(true);

        settings.setDomStorageEnabled(true);

        // 设置WebViewClient
        webView.setWebViewClient(new StatementWebViewClient(this));
        // 设置WebChromeClient
        webView.setWebChromeClient(new StatementChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // 打开WebView
        webView.loadUrl(pageUrl);

        // The wait layout's animation starts after loadUrl has been issued.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.rl_main_animation))
                .getDrawable();
        animationDrawable.start();

        // back
        backLayout.setOnClickListener(this);
        // retry
        reloadLayout.setOnClickListener(this);
    }

    // 关闭Activity
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close_enter_translate_y, R.anim.close_exit_alpha);
    }

    // 打电话
    protected void dialPhone(String rawUri) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // rawUri is expected in tel: form.
        Uri uri = Uri.parse(rawUri);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_layout_back:
            // Steps back through the page history first and closes the screen only when no earlier
            // page exists.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeActivity();
            }
            break;
        case R.id.rl_main_retry:
            webView.reload();
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true is returned whenever the WebView goes back, which consumes the key so the
        // superclass never sees it.
        boolean isDown = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeActivity();
                // Only when there is no history left is the back key also passed to the
                // superclass, after the screen has been finished.
                isDown = super.onKeyDown(keyCode, event);
            }
            break;
        default:
            isDown = super.onKeyDown(keyCode, event);
            break;
        }
        return isDown;
    }

}
