/*
 * A Gson TypeToken subclass that keeps the generic type List<TicketCheckingInfo> at runtime so
 * Gson can deserialize a JSON array into that list.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.TicketCheckingInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TicketCheckingListType extends TypeToken<List<TicketCheckingInfo>> {
    final GroupBookDetailActivity activity;

    TicketCheckingListType(GroupBookDetailActivity activity) {
        this.activity = activity;
    }
}
