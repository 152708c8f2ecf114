package com.belnevex.hudongba.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The confirm button of showNoTitleTwoButtonConfirm: closes the dialog and opens the WeChat mini
 * program (button1 its id, button2 its page path).
 */
final class NoTitleConfirmSubmitListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;
    final String miniProgramId;
    final String path;

    NoTitleConfirmSubmitListener(Dialog dialog, Context context, String miniProgramId, String path) {
        this.dialog = dialog;
        this.context = context;
        this.miniProgramId = miniProgramId;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        WeChatHelper.launchMiniProgram(context, miniProgramId, path);
    }
}
