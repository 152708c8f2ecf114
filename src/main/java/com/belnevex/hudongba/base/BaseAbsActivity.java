/*
 * Base for content screens with a fixed setup order. onCreate inflates getLayoutId() into rootView
 * and sets it as content, which BaseActivity wraps. It then calls handleIntent, initView,
 * initListener and initData, in that order, and applies the slide-in transition. The title-bar
 * back button and the system back key both finish with the slide-out transition.
 */
package com.belnevex.hudongba.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class BaseAbsActivity extends BaseActivity implements View.OnClickListener {
    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, getLayoutId(), null);
        setContentView(rootView);
        // The intent is handled before initView, so subclass fields filled from extras are ready
        // when views are built.
        handleIntent(getIntent());
        initView();
        initListener();
        initData();
        // 从右侧进入效果
        startAnimLeftIn();
    }

    protected abstract int getLayoutId();

    protected abstract void handleIntent(Intent intent);

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void leftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 从左侧退出效果
        finishAnimRightOut();
    }
}
