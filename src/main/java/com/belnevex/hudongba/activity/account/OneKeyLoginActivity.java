/*
 * Runs a third-party login flow chosen by the "type" intent extra, listening for isLogin.action
 * and close.action broadcasts from creation until onDestroy unregisters the receiver.
 */
package com.belnevex.hudongba.activity.account;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.belnevex.hudongba.R;

/**
 * 快捷登录
 *
 */
public class OneKeyLoginActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_login);

        requestQqUserInfo();
    }

    private void requestQqUserInfo() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin.action");
        filter.addAction("close.action");
        registerReceiver(loginReceiver, filter);

        // "1" calls showEmpty, "2" calls startQqLogin and "3" calls startWeiboAuthorize; any other
        // value, or a missing extra, starts nothing.
        String type = getIntent().getStringExtra("type");
        if ("1".equals(type))
            showEmpty();
        else if ("2".equals(type))
            startQqLogin();
        else if ("3".equals(type))
            startWeiboAuthorize();

        // The close listener is attached for every type value.
        findViewById(R.id.ll_button).setOnClickListener(new CloseClickListener(OneKeyLoginActivity.this));
    }

    private BroadcastReceiver loginReceiver = new OneKeyLoginReceiver(OneKeyLoginActivity.this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }
}
