/*
 * Click handler for the circle publish dialog's close button: logs the "release_closed" statistics
 * event, then dismisses the CircleVagueDialog it was built with.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class CircleVagueCloseListener implements android.view.View.OnClickListener {
    final CircleVagueDialog dialog;

    CircleVagueCloseListener(CircleVagueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("release_closed");
        this.dialog.dismiss();
    }
}
