/*
 * Handler that, on any message, submits the cached view records for the nearby fragment's modelId
 * through ViewRecordRequest. NearPartyCallback sends the message one second after a list response.
 */
package com.belnevex.hudongba.home;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ViewRecordRequest;

class DelayedRefreshHandler extends Handler {
    final NearPartyCallback callback;

    DelayedRefreshHandler(NearPartyCallback c) { callback = c; }

    @Override
    public void handleMessage(Message msg) {
        // The message's contents are never read; only its arrival matters.
        ViewRecordRequest request = new ViewRecordRequest();
        request.submitViews(HudongbaUtils.getInfoViewCache(callback.fragment.modelId));
    }
}
