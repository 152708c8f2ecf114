/*
 * Shows a video page in a WebView sized to 16:9 of the screen width, with a loading animation and
 * a reload area. onCreate reads the URL from the intent before initViews lays out the header and
 * calls setupWebView to configure and load it. The WebView, the loading and reload layouts and
 * loadingFinished are package-private, so the web and chrome clients built with this activity can
 * reach them. Back and the header both close with a slide animation; the WebView is paused and
 * resumed with the activity and destroyed in onDestroy.
 */
package com.belnevex.hudongba.activity.publish;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;

/***
 * 视频预览activity
 */
public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    // 顶部标题栏
    private LinearLayout headerLayout;
    // 标题 显示视频预览
    private TextView titleView;
    // 视频内容显示
    WebView webView;
    // 配置跳转
    private PreviewWebViewClient webClient;
    // 记录载入状态
    boolean loadingFinished = false;
    // loading区域
    RelativeLayout loadingLayout;
    // 刷新布局
    RelativeLayout reloadLayout;

    // 传递过来的video地址
    private String videoUrl;


    /**
     * 获取传递的视频url
     */
    private void initSessionAndShare() {
        // Null when the extra is missing; the value goes straight to loadUrl.
        videoUrl = getIntent().getStringExtra("url");
    }


    /**
     * 初始化布局和界面事件
     */
    private void initViews() {
        // 获取手机屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        // Pixel width of the default display, which sets the player height.
        int width = display.getWidth();
        titleView = (TextView) this.findViewById(R.id.edit_earn_edittitle_middle);
        headerLayout = (LinearLayout) findViewById(R.id.ll_return);
        // 显示顶部标题栏
        headerLayout.setVisibility(View.VISIBLE);
        TextView buttonLeft = (TextView) findViewById(R.id.edit_earn_edittitle);
        buttonLeft.setText(2131427364);
        Button buttonRight = (Button) findViewById(R.id.btn_create_activity);
        buttonRight.setVisibility(View.GONE);
        // 设置文字
        titleView.setText("视频预览");

        webView = (WebView) findViewById(R.id.webview);
        // 设置高度
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) webView
                .getLayoutParams();
        // 16:9 height from the width, truncated: 1080 px wide gives 607.5, stored as 607.
        layout.height = (int) (width * 9.0 / 16);
        webView.setLayoutParams(layout);

        // 找到loading 和 刷新layout
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_preview_loading);
        reloadLayout = (RelativeLayout) findViewById(R.id.rl_preview_reload);
        // 动画处理
        ImageView animation = (ImageView) findViewById(R.id.iv_preview_loading);
        ((AnimationDrawable) animation.getDrawable()).start();

        headerLayout.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        // Called last, so the layouts and click listeners exist before loading starts.
        setupWebView();
    }

    /**
     * 设置webview
     */
    @SuppressLint("NewApi")
    private void setupWebView() {
        // 获取WebSettings
        WebSettings settings = webView.getSettings();
        // 设置WebView支持JavaSript
        settings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持视频播放
        settings.setPluginState(WebSettings.PluginState.ON);
        // 是否支持缩放屏幕
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // 是否支持手势缩放
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        // Together with overview mode, pages are laid out at their own width and then scaled to
        // fit the view.
        settings.setUseWideViewPort(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // 启用数据库存储
        settings.setDatabaseEnabled(true);
        webClient = new PreviewWebViewClient(VideoPreviewActivity.this);
        // 设置Web视图
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new PreviewChromeClient(VideoPreviewActivity.this));

        // 加载视频播放的网址
        webView.loadUrl(videoUrl);
    }

    /**
     * 退出预览界面
     */
    private void closePreview() {
        // finish comes first, and overridePendingTransition then sets the animation for this
        // close.
        finish();
        overridePendingTransition(R.anim.bottom_menu_pause,
                R.anim.bottom_menu_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return:
                closePreview();
                break;
            case R.id.rl_preview_reload:
                // webView becomes null only in onDestroy.
                if (webView != null) {
                    webView.reload();
                }
                break;
        }
    }

    /**
     * 视频预览activity全局初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);

        initSessionAndShare();
        // 初始化控件
        initViews();
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before stopLoading and destroy.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 返回键时退出预览界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // closePreview runs, and the event is then still passed to super, whose result is
                // returned.
                closePreview();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // 暂停webview
        try {
            // Looked up by name through reflection; any failure, including a missing method, is
            // only printed, so super.onPause still runs.
            webView.getClass().getMethod("onPause")
                    .invoke(webView, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // The same reflective call for onResume, made before super.onResume.
            webView.getClass().getMethod("onResume")
                    .invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
