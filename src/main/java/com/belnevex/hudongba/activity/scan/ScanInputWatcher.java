/*
 * Reacts to edits of the authorization code field on the scan screen. Any change shows the clear
 * button. Non-blank text enables the confirm button, gives it the blue background and makes the
 * activity its click handler, while blank text disables it. The clear button hides again once the
 * field is empty.
 */
package com.belnevex.hudongba.activity.scan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringHelper;

/**
 * 扫一扫界面的EditText输入事件
 */
class ScanInputWatcher implements TextWatcher {
    final ScanActivity scanActivity;

    ScanInputWatcher(ScanActivity scanActivity) {
        this.scanActivity = scanActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        scanActivity.clearTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!StringHelper.isBlankOrNull(scanActivity.authCodeInput.getText().toString())) {
            scanActivity.sureButton.setClickable(true);
            scanActivity.sureButton.setBackgroundResource(R.drawable.btn_blue_auth_code_selector);
            scanActivity.sureButton.setOnClickListener(scanActivity);
        } else {
            scanActivity.sureButton.setClickable(false);
            scanActivity.sureButton.setBackgroundResource(R.drawable.bg_transparent_btn_normal_auth_code);
        }
        //输入满14位时
        if (s.toString().length() == 14) {
            //隐藏键盘
            DialogUtils.hideSoftInputs(scanActivity, false, new EditText[]{scanActivity.authCodeInput});
        }
        if (scanActivity.authCodeInput.getText().toString().equals("")) {
            scanActivity.clearTextView.setVisibility(View.GONE);
        }
    }
}
