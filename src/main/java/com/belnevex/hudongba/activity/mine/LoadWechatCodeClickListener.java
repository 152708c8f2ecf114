/*
 * Holds a LoadWechatCodeActivity reference, but its onClick has an empty body and performs no
 * action.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

/**
 * 二维码监听
 */
class LoadWechatCodeClickListener implements View.OnClickListener {
    final LoadWechatCodeActivity activity;

    LoadWechatCodeClickListener(LoadWechatCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
