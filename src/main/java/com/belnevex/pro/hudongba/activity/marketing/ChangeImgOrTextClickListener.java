/*
 * Click handler for a dialog button on the image-or-text screen. It first closes the dialog shown
 * through DialogHelper, then asks the activity to save its changes.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ChangeImgOrTextClickListener implements View.OnClickListener {
    final ChangeImgOrTextActivity activity;

    ChangeImgOrTextClickListener(ChangeImgOrTextActivity changeImgOrTextActivity) {
        activity = changeImgOrTextActivity;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.dismissDialog();
        activity.saveChanges();
    }
}
