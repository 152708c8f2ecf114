/*
 * A Gson type token that captures List<TicketCheckingInfo>, so JSON can be deserialized into a
 * typed list. The activity reference is only stored.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.TicketCheckingInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TicketCheckingInfoListToken2 extends TypeToken<List<TicketCheckingInfo>> {
    final LucyDrawWriteOffDetailActivity activity;

    TicketCheckingInfoListToken2(LucyDrawWriteOffDetailActivity activity) {
        this.activity = activity;
    }
}
