/*
 * Screen for entering a redeem code by hand. The confirm button trims the input and, when it is
 * not empty, sends it through FeedbackRequest with type "2". The RedeemCodeCallback passed along
 * handles the reply and later clears codeInput. The scan button only finishes this screen.
 */
package com.belnevex.pro.hudongba.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.request.FeedbackRequest;

public class RedeemCodeActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = "RedeemCodeActivity";
    EditText codeInput;
    Bitmap qrBitmap = null;
    private TextView sureButton, scanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_code);

        initViews();
    }

    private void initViews() {
        initTitleBar("", "核销", "");
        codeInput = findViewById(R.id.edit_code);
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        scanButton = findViewById(R.id.scan_code);
        scanButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                submitRedeemCode();
                break;
            case R.id.scan_code:
                finish();
                break;
        }
    }

    private void submitRedeemCode() {
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        // Trimming makes an input of only spaces count as empty, e.g. "  " gives length 0 and the
        // toast.
        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            ToastUtils.showToast(this, "兑换码不能为空");
            return;
        }
        // The scan screen sends decoded QR text with type "1" instead.
        feedbackRequest.requestFeedback("2", code, new RedeemCodeCallback(this));
    }
}
