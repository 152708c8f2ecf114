/*
 * Gson TypeToken subclass that captures the generic type List<TicketCheckingInfo>, so JSON can be
 * parsed into that list type.
 */
package com.belnevex.hudongba.activity.scan;

import app.api.TicketCheckingInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RegisterMessageTypeToken extends TypeToken<List<TicketCheckingInfo>> {
    final RegisterMessageActivity activity;

    RegisterMessageTypeToken(RegisterMessageActivity activity) {
        this.activity = activity;
    }
}
