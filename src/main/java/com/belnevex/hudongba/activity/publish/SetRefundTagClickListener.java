/*
 * Click callback for refund day tags. It copies the clicked view's tag, which must be a String or
 * null, into SetRefundActivity's days field.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.view.ViewClickCallback;

class SetRefundTagClickListener implements ViewClickCallback {
    final SetRefundActivity activity;

    SetRefundTagClickListener(SetRefundActivity setRefundActivity) {
        activity = setRefundActivity;
    }

    @Override
    public void onClick(View view) {
        String text = (String) view.getTag();
        activity.daysEdit.setText(text);
    }
}
