/*
 * Carries the generic type List<TicketCheckingInfo> so Gson can turn stored JSON back into a typed
 * list; the activity field is not read here.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.TicketCheckingInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TicketListTypeToken2 extends TypeToken<List<TicketCheckingInfo>> {
    final WriteOffDetailActivity activity;

    TicketListTypeToken2(WriteOffDetailActivity activity) {
        this.activity = activity;
    }
}
