/*
 * Finishes OneKeyLoginActivity when the view this listener is attached to is clicked.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

//点击-关闭
class CloseClickListener implements View.OnClickListener {
    final OneKeyLoginActivity activity;

    CloseClickListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //关闭当前授权页面
        activity.finish();
    }
}
