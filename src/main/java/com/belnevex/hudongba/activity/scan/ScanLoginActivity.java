/*
 * Asks the user to confirm a login that was started by scanning a QR code. The scanned "content"
 * extra, or an empty string if it is absent, is sent through QrLoginStateRequest. It goes with
 * state "0" on confirm and "3" on cancel or the title-bar back action, and a ScanLoginCallback
 * receives the chosen state.
 */
package com.belnevex.hudongba.activity.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.api.service.QrLoginStateRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.lzy.okgo.OkGo;

/**
 * 确认扫码登陆页面
 */
public class ScanLoginActivity extends BaseActivity implements View.OnClickListener {

    private String content = "";
    private Button cancelButton;
    private Button passButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        readContent();
        initViews();
        startAnimLeftIn();
    }

    private void readContent() {
        if (getIntent().hasExtra("content")) {
            content = getIntent().getStringExtra("content");
        }
    }

    private void initViews() {
        initTitleBar("", "扫码登录", "");

        passButton = (Button) findViewById(R.id.btn_passed);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        passButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void leftClick() {
        // Leaving through the title bar reports the same "3" state as the cancel button.
        submitScanResult("3");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                submitScanResult("3");
                break;
            case R.id.btn_passed:
                StatisticsUtils.onEvent("home_clear_login");
                submitScanResult("0");
                break;
        }
    }

    private void submitScanResult(String scanState) {
        new QrLoginStateRequest().requestQrLoginState(content, scanState, new ScanLoginCallback(this, scanState));
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending OkGo request tagged with the application context, not just this
        // screen's, before the base class teardown runs.
        OkGo.getInstance().cancelTag(MainApplication.appContext);
        super.onDestroy();
    }
}
