/*
 * Drives the ProfileActivity layouts around the user-info request. At the start, the content
 * scroll view is hidden and the loading layout is shown. An error swaps loading for the
 * network-error layout. Success fills the views through showUserInfo and reveals the content.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;
import android.widget.Toast;

import app.api.service.callback.UserListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUserEntity;

//获取个人信息接口回调
class ProfileInfoViewCallback implements UserListener {
    final ProfileActivity activity;

    ProfileInfoViewCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        // The scroll view stays hidden through both error callbacks; only onUserLoaded makes it
        // visible again.
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errMsg) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        // A data error shows the network-error layout and also toasts the server's errorContext.
        activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);

        // Codes 10006, 10007 and 10008 call loginOut, and 10010 calls passwordError. Other codes
        // stop after the toast.
        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode)) {
            activity.loginOut();
        } else if ("10010".equals(errorEntity.errorCode)) {
            activity.passwordError();
        }
    }

    @Override
    public void onUserLoaded(ResultUserEntity userEntity) {
        // Views are filled before the scroll view is made visible.
        activity.showUserInfo(userEntity);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }
}
