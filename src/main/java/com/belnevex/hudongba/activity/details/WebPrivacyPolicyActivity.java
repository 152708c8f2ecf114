/*
 * Full-screen WebView page opened with a "url" extra. Before loading, it appends the base-36
 * encoded channel area_id and enables JavaScript, DOM storage and a database plus app cache under
 * files/webcache. PolicyWebViewClient routes each link itself: app deep links, external schemes,
 * dropped map links, or loading in place. After every good load it runs setup scripts, and a
 * cookie script only on accepted hosts. PolicyChromeClient drives the progress bar and title and
 * starts file uploads, whose answer arrives in onActivityResult. loadError, currentUrl and the
 * upload callbacks are shared between both clients and the activity.
 */
package com.belnevex.hudongba.activity.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ViewWidthAnimator;

import java.util.Locale;

public class WebPrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    private String url;
    private String currentUrl = "";

    private TextView titleText;
    private View progressLayout;
    private ViewWidthAnimator progressBar;

    /**
     * Subdirectory of the app's files directory used for the WebView database and app cache.
     */
    protected final String cachePath = "/webcache";
    /**
     * Reset when a page starts and set by the SSL or load error callbacks, so onPageFinished sees
     * only errors from the current load.
     */
    boolean loadError = false;

    protected String shareTitle = "";

    protected String shareContent = "";

    /**
     * Only the value "1" makes a share click run the page's shareSuccess script.
     */
    protected String shareFlag = "0";

    protected String shareImageUrl = "";

    private PolicyWebViewClient webViewClient;

    private TextView backText;
    private TextView shareButton;
    private View shareLayout;

    private Activity activity = null;

    private ValueCallback<Uri> filePathCallback;

    /**
     * Set by onShowFileChooser. It must be answered, with a value or null, and cleared in
     * onActivityResult or resetFileCallbacks, or the page cannot start another upload.
     */
    private ValueCallback<Uri[]> filePathCallbacks;

    /**
     * Any value other than "0" lets a URL containing showBottomShareBtn show the share button.
     */
    private String shareState = "";//分享

    private TextView sendText;
    private TextView cancelText;
    private View closeButton;
    private View rootView;
    private boolean orderDetailPending = false;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paints the status bar white and asks for dark status-bar icons so they remain visible on
        // it.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_webdetails, null);
        setContentView(rootView);

        // Kept for the inner clients, which start intents and the file chooser through it.
        activity = this;

        // The URL must be read before initWebView, which appends area_id to it and loads it.
        readUrlExtra();

        initWebView();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released after the activity's own teardown has run.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void readUrlExtra() {
        url = getIntent().getStringExtra("url"); 
    }

    /**
     * Every navigation is claimed here by returning true. http(s) links are loaded by calling
     * view.loadUrl directly, which also updates currentUrl.
     */
    private class PolicyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if ("".equals(url)) {
                currentUrl = url;
                view.loadUrl(url);
                return true;
            }

            // Returning true without loading swallows these map links, so the page stays where it
            // is.
            if (url.contains("maps/download") || url.contains("lbsapp/map") || url.contains("baidumap:")) {
                return true;
            }

            // The deep-link check runs on the URL after three passes of urlDecode, while the
            // scheme check below still uses the raw url.
            String contentDecode = HudongbaUtils.urlDecode(HudongbaUtils.urlDecode(HudongbaUtils.urlDecode(url)));

            if (contentDecode.contains("hudongba://app")) {
                int index = contentDecode.indexOf("hudongba://app");
                String packageUrl = contentDecode.substring(index);
                HudongbaUtils.openWebDetails(WebPrivacyPolicyActivity.this, packageUrl, "");
                return true;
            } else if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            currentUrl = url;

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On error, the WebView and share area are hidden instead of showing the failed page.
            if (loadError) {
                webView.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);

            } else {
                webView.setVisibility(View.VISIBLE);
                loadError = false;
                // After each successful load, the page's _setData and _setConfig run first. Then
                // the area cookie is set with the same base-36 channel id used in the URL, which
                // defaults to "201".
                runJavascript("javascript:_setData()");
                runJavascript("javascript:_setConfig()");
                String areaId = CacheUtil.getString(WebPrivacyPolicyActivity.this, "app_channel_id", "201");
                String encodeBase36 = HudongbaUtils.encodeBase36(areaId);
                String areaIdScript = "javascript:_cookie._set(AREA_SIGN," +
                        encodeBase36 + ")";
                runJavascript(areaIdScript);
                if (url.contains("showBottomShareBtn") && !TextUtils.equals("0", shareState)) {
                    shareButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.GONE);
                }

                // The user's cookie id and sign reach the page only when isHdbHost accepts the
                // finished URL.
                if (isHdbHost(url)) {
                    String js = "javascript:_user._getCookie(\"" + AppConfig.getCookieId() + "\",\"" +
                            AppConfig.getCookieSign() + "\");";

                    runJavascript(js);
                }

            }

            // The bar is completed even after an error, so it does not hang part-way.
            progressBar.setProgress(100);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels the load; the flag then makes
            // onPageFinished hide the page.
            super.onReceivedSslError(view, handler, error);
            loadError = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadError = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page restarts the bar from zero and clears any earlier error.
            progressLayout.setVisibility(View.VISIBLE);

            progressBar.reset();
            loadError = false;
        }

    }


    /**
     * Alert and confirm keep their default behaviour; the remaining overrides feed the title,
     * progress bar and file chooser.
     */
    private class PolicyChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Pages whose currentUrl contains the site's own domain string do not overwrite the
            // title bar.
            if (!currentUrl.contains("hdb.com")) {
                titleText.setText(title);
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

            // Geolocation is refused for the origin without retaining the answer, so every later
            // request is refused again.
            callback.invoke(origin, false, false);

            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile,
                                         FileChooserParams fileChooserParams) {
            // The callback is stored before the chooser opens so onActivityResult can answer it.
            // If opening fails, it is answered with null at once and a toast is shown.
            filePathCallbacks = uploadFile;
            try {
                HudongbaUtils.openFileChooserOrThrow(activity, 48082);
            } catch (Exception e) {
                e.printStackTrace();
                resetFileCallbacks();
                showToast("打开文件管理器失败，请检测是否安装文件管理器", 1);
            }
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        progressLayout = findViewById(R.id.p);
        // The bar spans the screen width and is 1 dp tall, converted to pixels.
        progressBar = new ViewWidthAnimator(progressLayout, getWindowManager().getDefaultDisplay().getWidth())
                .setBarHeight(HudongbaUtils.dp2px(this, 1.0));

        titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        shareButton = (TextView) findViewById(R.id.tv_set_skins);
        shareButton.setOnClickListener(this);
        backText.setText(R.string.back);

        closeButton = findViewById(R.id.btn_webdetails_close);

        shareLayout = findViewById(R.id.layout_title_bar_skip);
        shareLayout.setVisibility(View.GONE);
        shareLayout.setOnClickListener(this);
        findViewById(R.id.iv_title_bar_skip).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wv_details);

        WebSettings webSetting = webView.getSettings();

        // Pages see the stock user agent followed by the app tag and its version name.
        String UA = webSetting.getUserAgentString();
        UA += " Belnevex.Hudongba/" + HudongbaUtils.getVersionName(this);
        webSetting.setUserAgentString(UA);

        CookieManager.getInstance().setAcceptCookie(true);

        if (HudongbaUtils.isNullOrEmpty(url) || !url.contains("?")) {
            url += "?area_id=" + HudongbaUtils.encodeBase36(CacheUtil.getString(this, "app_channel_id", "201"));
        } else {
            url += "&area_id=" + HudongbaUtils.encodeBase36(CacheUtil.getString(this, "app_channel_id", "201"));
        }

        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http resources are allowed inside https pages.
            webSetting.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // 应用可以有一个数据库来存储用户数据。
            webSetting.setDatabaseEnabled(true);
            final String dbPath = getFilesDir().getAbsolutePath() + cachePath;
            // 设置数据库路径
            webSetting.setDatabasePath(dbPath);
            // 设置Application缓存API可用
            webSetting.setAppCachePath(dbPath);
            webSetting.setAppCacheEnabled(true);

        }

        webSetting.setGeolocationEnabled(true);
        webSetting.setDomStorageEnabled(true);

        webViewClient = new PolicyWebViewClient();

        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new PolicyChromeClient());

        webView.loadUrl(url);
        // currentUrl starts as the full URL, including the appended area_id.
        currentUrl = url;

        sendText = (TextView) findViewById(R.id.btn_comment_send_text);
        cancelText = (TextView) findViewById(R.id.btn_comment_cancel_text);
        sendText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        webView.setDownloadListener(new PolicyDownloadListener(this));
    }

    @Override
    protected void onPause() {
        try {
            // onPause and onResume are reached through reflection. Any failure is only logged, so
            // the activity lifecycle still continues.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
       try {
           webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
       } catch (Exception e) {
           e.printStackTrace();
       }
       super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_webdetails_close:
                finish();
                break;
            case R.id.iv_title_bar_skip:
            case R.id.layout_title_bar_skip:
                // Repeated fast taps are ignored before the share statistic is recorded.
                if (HudongbaUtils.isVeryFastClick()) {
                    return;
                }
                StatisticsUtils.onEvent("web_share");
                if ("1".equals(shareFlag)) {
                    runJavascript("javascript:shareSuccess.showImg(1)");
                }
                break;
            // The title bar back, onBackPressed and the back key share one rule: step back in
            // WebView history when possible, otherwise close the activity.
            case R.id.layout_title_bar_back:

                if (webView.canGoBack()) {
                    webView.goBack();
                    if (currentUrl.contains("orderDetail") && orderDetailPending) {
                        orderDetailPending = false;
                    }
                } else {
                    finish();
                }
                break;

        }

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            if (currentUrl.contains("orderDetail") && orderDetailPending) {
                orderDetailPending = false;
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a history step the key is consumed by returning true. With no history left, the
        // activity finishes and the key still goes to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                if (currentUrl.contains("orderDetail") && orderDetailPending) {
                    orderDetailPending = false;
                }
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request codes are not checked. A non-OK result answers the pending upload with null. An
        // OK result passes the picked Uri, wrapped in a one-element array for the array callback,
        // or null when no data came back.
        if (resultCode != Activity.RESULT_OK) {
            resetFileCallbacks();
        } else {
            Uri data = intent == null ? null : intent.getData();
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(data);
                filePathCallback = null;
            } else if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(data == null ? null : new Uri[]{data});
                filePathCallbacks = null;
            }
        }

    }

    /**
     * Accepts only http or https URLs whose lower-cased host is exactly the listed domain or ends
     * with "." plus that domain. For example, an upper-case HTTPS URL on a subdomain passes, while
     * a host that merely ends with the same letters without the dot fails, as does any non-web
     * scheme.
     */
    private boolean isHdbHost(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("hdb.com") || host.endsWith(".hdb.com");
    }

    /**
     * Answers whichever upload callback is pending with null and clears it; with neither pending,
     * it does nothing.
     */
    private void resetFileCallbacks() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(null);
            filePathCallbacks = null;
        }
    }

    /**
     * 执行js
     */
    private void runJavascript(String content) {
        // Callers pass strings with the "javascript:" prefix that loadUrl needs, and
        // evaluateJavascript receives them unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// 4.4以前推荐使用loadUrl(javascript:jsmethod)
            webView.loadUrl(content);
        } else {
            // Calling a JavaScript function in an Android app WebView
            // 4.4以后推荐使用evaluateJavascript
            webView.evaluateJavascript(content, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // Do nothing
                }
            });
        }
    }

}
