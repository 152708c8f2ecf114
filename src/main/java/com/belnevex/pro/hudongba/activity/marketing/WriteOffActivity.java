/*
 * Shows a write-off failure screen with the message passed by the caller in the "msg" extra; the
 * confirm button closes the screen.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.pro.hudongba.utils.FastClickGuard;

/**
 * 核销失败界面
 */

public class WriteOffActivity extends BaseActivity implements View.OnClickListener {
    private TextView msgText;
    private TextView confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off);
        initView();
    }

    private void initView() {
        initTitleBar("", "核销失败", "");
        msgText = (TextView) findViewById(R.id.write_off_msg);
        Bundle bundle = getIntent().getExtras();
        // With no extras the message view keeps its layout text, and a missing "msg" key shows an
        // empty string.
        if (bundle != null) {
            msgText.setText(bundle.getString("msg", ""));
        }
        confirmButton = (TextView) findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickGuard reports as too fast for a 500 ms window are ignored before any
        // action runs.
        if (FastClickGuard.isFastClick(500L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.button_confirm:
                finish();
                break;
            default:
                break;
        }
    }
}
