/*
 * Dialog option that requests welfare info with the argument "2" and then dismisses the dialog it
 * was built with; OptionOneClickListener is the "1" variant.
 */
package com.belnevex.hudongba.activity.publish;

import android.app.Dialog;
import android.view.View;

/**
 * 选项二点击。
 */
class OptionTwoClickListener implements View.OnClickListener {

    final TemplatePartyActivity activity;
    final Dialog dialog;

    OptionTwoClickListener(TemplatePartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.fetchWelfareInfo("2");
        dialog.dismiss();
    }
}
