/*
 * Gson type token that carries the generic type List<TicketCheckingInfo>, so a JSON array can be
 * parsed into that list even though generic types are erased at runtime.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.TicketCheckingInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Holds type information for gson deserialization. */
class TicketCheckingInfoListToken extends TypeToken<List<TicketCheckingInfo>> {
    final FissionSignUpDetailActivity activity;

    TicketCheckingInfoListToken(FissionSignUpDetailActivity activityRef) {
        this.activity = activityRef;
    }
}
