/*
 * Dialog option that requests welfare info with the argument "1" and then dismisses its dialog;
 * OptionTwoClickListener does the same with "2".
 */
package com.belnevex.hudongba.activity.publish;

import android.app.Dialog;
import android.view.View;

/**
 * 选项一点击。
 */
class OptionOneClickListener implements View.OnClickListener {

    final TemplatePartyActivity activity;
    final Dialog dialog;

    OptionOneClickListener(TemplatePartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.fetchWelfareInfo("1");
        dialog.dismiss();
    }
}
