/*
 * First screen of account cancellation: it shows the terms and, on agreement, moves to SMS
 * verification when a phone number was passed in, or straight to the final confirmation screen
 * when none was. A receiver registered during setup finishes this screen when the
 * "cancellation.action" broadcast arrives, which the final screen sends once the user confirms,
 * and onDestroy unregisters it.
 */
package com.belnevex.hudongba.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtils;

public class AccountCancellationFirstActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays empty unless the launching intent carries a "phoneNum" extra, and that emptiness
     * decides which screen onClick opens.
     */
    private String phoneNum = "";
    private BroadcastReceiver cancellationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("cancellation.action")) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_account_cancellation);
        initView();
    }

    private void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cancellation.action");
        // Registered here and unregistered in onDestroy, so the later steps of the flow can close
        // this screen by broadcast.
        registerReceiver(cancellationReceiver, intentFilter);
        initTitleBar("", "账号注销", "");
        Intent intent = getIntent();
        if (intent.hasExtra("phoneNum")) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        findViewById(R.id.tv_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_agree) {
            // A non-empty number is handed on for code verification; with none, verification is
            // skipped and the final screen receives no "verifyCode" extra.
            if (CommonUtils.isNotEmpty(phoneNum)) {
                Intent intent = new Intent(this, AccountCancellationSecondActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, AccountCancellationThirdActivity.class));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancellationReceiver != null) {
            unregisterReceiver(cancellationReceiver);
        }
    }
}
