/*
 * Hides the ad container flAd of SubmitAuthenticationSuccessActivity once its countdown view
 * reaches the end.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;

import com.belnevex.hudongba.view.countdownview.CountdownView;

class CountdownEndListener implements CountdownView.CountdownEndCallback {
    final SubmitAuthenticationSuccessActivity activity;

    CountdownEndListener(SubmitAuthenticationSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(CountdownView cv) {
        // GONE also frees the container's layout space.
        activity.flAd.setVisibility(View.GONE);
    }
}
