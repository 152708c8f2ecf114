/*
 * Base for app-compat screens with a fixed setup order. The status bar style is applied before
 * super.onCreate. getLayoutId() is inflated into rootView and set as content. Then
 * handleGlobalIntent, initView, initData and initGlobalMonitor run in that order, and the enter
 * animation plays. goBack and the system back key both end in finishWithAnimation.
 */
package com.belnevex.hudongba.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class BaseAbsAppCompatActivity extends BaseAppCompatActivity implements View.OnClickListener {

    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the style is already set before any content view
        // exists.
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, getLayoutId(), null);
        setContentView(rootView);

        handleGlobalIntent(getIntent());  //处理Intent
        initView();  //初始化视图
        initData();
        initGlobalMonitor();

        // 入场动画
        playEnterAnimation();
    }

    @Override
    protected void goBack() {
        onBackPressed();  //回退事件
    }

    @Override
    public void onBackPressed() {
        // 退出动画
        finishWithAnimation();
    }

    /**
     * 处理Intent传进来的数据
     */
    protected abstract void handleGlobalIntent(Intent intent);

    /**
     * 初始化View
     */
    protected abstract void initView();

    protected abstract void initGlobalMonitor();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取ContentViewId
     */
    protected abstract int getLayoutId();
}
