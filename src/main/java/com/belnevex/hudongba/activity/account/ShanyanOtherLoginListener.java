/*
 * Handles the "other login" button on the Shanyan authorization page. It requests QQ user info,
 * shows the phone-login layout at page 1 of the view pager, and then closes the authorization
 * page.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * 选择其他按钮点击监听
 */
class ShanyanOtherLoginListener implements ShanYanCustomInterface {
    final LoginByWechatActivity activity;

    ShanyanOtherLoginListener(LoginByWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Context context, View view) {
        activity.requestQqUserInfo();
        activity.phoneLoginLayout.setVisibility(View.VISIBLE);
        // Switches straight to page 1; false turns off the smooth scroll.
        activity.viewPager.setCurrentItem(1, false);
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }
}
