/*
 * Gson TypeToken that captures List<TicketCheckingInfo>, so stored JSON can be read back as a
 * typed list of ticket records.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.TicketCheckingInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TicketListTypeToken extends TypeToken<List<TicketCheckingInfo>> {
    final GroupWriteOffDetailActivity activity;

    TicketListTypeToken(GroupWriteOffDetailActivity groupWriteOffDetailActivity) {
        activity = groupWriteOffDetailActivity;
    }
}
