/*
 * Click handler for PublishActivityDialog's iv_close button: logs the "release_closed" statistics
 * event, then dismisses the dialog passed to its constructor.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class PublishDialogCloseListener implements android.view.View.OnClickListener {
    final PublishActivityDialog dialog;

    PublishDialogCloseListener(PublishActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("release_closed");
        this.dialog.dismiss();
    }
}
