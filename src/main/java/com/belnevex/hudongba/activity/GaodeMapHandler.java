/*
 * Turns message codes from GaodeMapNewActivity's callbacks into view and flag changes on the
 * handler's looper. 222 swaps the details pager and finish button for the loading layout, and 223
 * reverses that. 144 applies a pending location unless one came with the intent, and 1000 clears
 * locationReceived.
 */
package com.belnevex.hudongba.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GaodeMapHandler extends Handler {
    final GaodeMapNewActivity activity;

    GaodeMapHandler(GaodeMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 144:
                // hasIntentLocation skips one pending-location apply and is then reset, so the
                // next 144 applies normally.
                if (!activity.hasIntentLocation) {
                    activity.applyPendingLocation();
                }
                activity.hasIntentLocation = false;
                break;
            case 1000:
                activity.locationReceived = false;
                break;
            case 222:
                // Returning here stops repeated 222 messages from re-hiding views while loading is
                // already shown.
                if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                activity.detailsPager.setVisibility(View.GONE);
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.finishButton.setVisibility(View.GONE);
                break;
            case 223:
                activity.loadingLayout.setVisibility(View.GONE);
                activity.finishButton.setVisibility(View.VISIBLE);
                activity.detailsPager.setVisibility(View.VISIBLE);
                break;
            case 145:
                break;
        }
    }
}
