/*
 * Save choice of the unsaved-changes dialog. It only calls saveChanges and, unlike the discard
 * choice, does not close the page itself.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;

/**
 * 返回时有未保存的修改：选择保存
 */
class DialogConfirmCallback implements View.OnClickListener {
    final MyShopHomePageActivity activity;

    DialogConfirmCallback(MyShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveChanges();
    }
}
