/*
 * Discard choice of the unsaved-changes dialog. It leaves without saving, using result 20086, the
 * same code a successful save returns.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;

/**
 * 返回时有未保存的修改：不保存，直接返回
 */
class DialogCancelCallback implements View.OnClickListener {
    final MyShopHomePageActivity activity;

    DialogCancelCallback(MyShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(20086);
        activity.finishAnimRightOut();
    }
}
