/*
 * Starts the image upload sequence in ApplyAuthenticationActivity on each tap.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;

/**
 * The click listener of submit button.
 */
class SubmitClickListener implements View.OnClickListener {
    final ApplyAuthenticationActivity activity;

    SubmitClickListener(ApplyAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 上传提交按钮
        activity.startUpload();
    }
}
