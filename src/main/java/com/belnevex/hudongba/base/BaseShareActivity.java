/*
 * Extends the fragment base with a ShareHelper created in onCreate. onResume, onStop, onDestroy,
 * showShareDialog and onActivityResult use it without a null check, so it must be set from
 * onCreate on. Resume and stop hide both loading indicators, destroy unsubscribes the helper, and
 * activity results reach the helper before super.
 */
package com.belnevex.hudongba.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatusBarColorUtils;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.SharePopupWindow;

public class BaseShareActivity extends BaseFragmentActivity {

    public ShareHelper shareHelper;

    @Override
    protected void onResume() {
        super.onResume();

        // Copies the helper's shareKey into AppConfig.currentCity on each resume.
        AppConfig.currentCity = shareHelper.shareKey;
        dismissLoadingDialog();
        shareHelper.dismissLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissLoadingDialog();
        shareHelper.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();

        shareHelper.unsubscribe();
        shareHelper.dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate has already made the same status bar choice, so the colour is
        // applied a second time.
        int statusBarMode = StatusBarColorUtils.getStatusBarMode(this);
        if (statusBarMode != 0) {
            StatusBarColorUtils.initStatusBar(this);
            StatusBarColorUtils.applyStatusBarMode(this, StatusBarColorUtils.getStatusBarMode(this));
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_white_bg);
        } else {
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_bg);
        }
        shareHelper = new ShareHelper(this);//分享类定义
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // 第二个手指按下
        if (action == 261) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public SharePopupWindow showShareDialog(View parentView, ShareEntity shareEntity, String shareType, String platformInfo) {
        if (shareEntity == null)
            return null;
        return shareHelper.showSharePopupWithEntity(parentView, shareEntity, shareType, platformInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper handles the result before super does.
        shareHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
