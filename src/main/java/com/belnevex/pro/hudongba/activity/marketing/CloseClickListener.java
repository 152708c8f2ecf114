/*
 * On click, dismisses whatever dialog DialogHelper is currently showing, then finishes
 * ChangeImgOrTextActivity through its finishAnimRightOut exit.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class CloseClickListener implements View.OnClickListener {
    final ChangeImgOrTextActivity activity;

    CloseClickListener(ChangeImgOrTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        activity.finishAnimRightOut();
    }
}
