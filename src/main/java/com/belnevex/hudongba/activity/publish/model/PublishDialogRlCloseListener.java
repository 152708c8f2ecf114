/*
 * Click handler for PublishActivityDialog's rl_close area, with the same effect as the iv_close
 * handler: logs "release_closed", then dismisses the dialog.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class PublishDialogRlCloseListener implements android.view.View.OnClickListener {
    final PublishActivityDialog dialog;

    PublishDialogRlCloseListener(PublishActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("release_closed");
        this.dialog.dismiss();
    }
}
