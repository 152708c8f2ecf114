/*
 * Hosts a payment page in a WebView. The URL, source page and order number come from the launching
 * intent, JavaScript and cookies are enabled, and the default user agent gets an app token.
 * PayWebViewClient keeps navigation inside the WebView and switches between the page, loading and
 * error views as pages start, finish or fail. A navigation whose URL starts with webRealm +
 * "/alipay_callback" ends the page: from "sms_package" it goes through handlePayUrl, otherwise the
 * activity sets result 30030 and finishes.
 */
package com.belnevex.hudongba.activity.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.request.HttpRequests;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 支付web页面。
 */
public class PayWebPageActivity extends BaseActivity implements View.OnClickListener {

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new PaySuccessHandler(this);
    private WebView webView;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private String payUrl;
    /**
     * Starts empty, but parseIntentExtras overwrites it with the "from" extra, which is null when
     * absent; the check uses "sms_package".equals, so null simply takes the other branch.
     */
    private String fromPage = "";
    private String orderNum = "";
    private final int pageCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web_page);

        parseIntentExtras();
        initViews();
        initWebView();

        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }


    private void parseIntentExtras() {
        Intent intent = getIntent();
        // Without an intent the fields keep their initial values and payUrl stays null.
        if (intent != null) {
            payUrl = intent.getStringExtra("payWebUrl");
            fromPage = intent.getStringExtra("from");
            orderNum = intent.getStringExtra("OrderNum");
        }
    }

    private void initViews() {
        TextView title = findViewById(R.id.tv_title_bar_title);
        title.setText(R.string.pay);

        LinearLayout back = findViewById(R.id.layout_title_bar_back);
        back.setVisibility(View.VISIBLE);

        TextView backText = findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);

        View skip = findViewById(R.id.btn_title_bar_skip);
        skip.setVisibility(View.GONE);
        ImageView skipImg = findViewById(R.id.iv_title_bar_skip);
        skipImg.setVisibility(View.GONE);

        loadingLayout = findViewById(R.id.layout_details_loading);
        errorLayout = findViewById(R.id.layout_init_net_error);
        errorLayout.setOnClickListener(this);

        webView = findViewById(R.id.wv_pay);
        ImageView loadingImg = findViewById(R.id.pb_vote_details_loading);
        // The loading image's drawable must be an AnimationDrawable or this cast throws.
        AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImg.getDrawable();
        loadingAnimation.start();

        back.setOnClickListener(this);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        //把密码保存默认关闭
        webSettings.setSavePassword(false);
        //设置User-Agent
        String userAgent = webSettings.getUserAgentString();
        // A " Belnevex.Hudongba/<versionName>" token is appended to the default user agent so pay
        // pages can detect the app and its version.
        webSettings.setUserAgentString(userAgent + " Belnevex.Hudongba/" + HudongbaUtils.getVersionName(this));

        // Cookies are accepted through the process-wide CookieManager instance, not only for this
        // WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        webView.loadUrl(payUrl);
        webView.setWebViewClient(new PayWebViewClient());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_init_net_error://点击跳转
                // Reloads the current page after an error; onPageStarted then swaps the error view
                // for the loading view.
                webView.reload();
                break;

            case R.id.layout_title_bar_back://返回
                finishWithAnimation();
                break;

        }
    }

    public void handlePayUrl(String url) {
        // Only an exact match closes the page. E.g. the callback URL with a query string appended
        // fails the equality and is fetched with SmsPayCallback instead.
        if ((ApiConfig.webRealm + "/alipay_callback").equals(url)) {
            finishWithAnimation();
        } else {
            HttpRequests.getString(url, new SmsPayCallback(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the animation, and the key event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 自定义WebViewClient，监听网络链接
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // indexOf == 0 tests that the URL starts with the callback prefix.
            if (url.indexOf(ApiConfig.webRealm + "/alipay_callback") == 0) {
                if ("sms_package".equals(fromPage)) {
                    handlePayUrl(url);
                } else {
                    Intent intent = new Intent(PayWebPageActivity.this, ChosePayMethodActivity.class);
                    // The Intent only names ChosePayMethodActivity as its component; the caller
                    // learns the outcome from result code 30030.
                    setResult(30030, intent);
                    finishWithAnimation();
                }
                return true;
            }
            //加载需要显示的网页
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the page and loading views are hidden and the error layout shown;
            // tapping it reloads through onClick.
            webView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }

    }
}
