/*
 * Adds a separate ShareHelper, shareHelperCompat, to the AppCompat base and routes sharing,
 * activity results and lifecycle cleanup through it. Because showShareDialog is overridden, the
 * parent's lazy shareHelper is not built by that path.
 */
package com.belnevex.hudongba.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.SharePopupWindow;

public class BaseShareAppCompatActivity extends BaseAppCompatActivity {

    public ShareHelper shareHelperCompat;

    @Override
    protected void onResume() {
        super.onResume();

        // Copies the helper's shareKey into AppConfig.currentCity on each resume.
        AppConfig.currentCity = shareHelperCompat.shareKey;
        dismissLoadingDialog();
        shareHelperCompat.dismissLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissLoadingDialog();
        shareHelperCompat.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        shareHelperCompat.unsubscribe();
        shareHelperCompat.dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; the lifecycle, share and result methods use it without a
        // null check.
        shareHelperCompat = new ShareHelper(this);//分享类定义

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

    @Override
    public SharePopupWindow showShareDialog(View parentView, ShareEntity shareEntity, String shareType, String platformInfo) {
        if (shareEntity == null)
            return null;
        return shareHelperCompat.showSharePopupWithEntity(parentView, shareEntity, shareType, platformInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only shareHelperCompat sees the result here; the parent then forwards to its own
        // shareHelper if that field is set.
        shareHelperCompat.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
