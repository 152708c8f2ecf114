/*
 * TypeToken subclass that keeps List<TicketCheckingInfo> available at runtime, so Gson can
 * deserialize into that list type.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.TicketCheckingInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SignUpDetailTicketTypeToken extends TypeToken<List<TicketCheckingInfo>> {
    final SignUpDetailActivity activity;

    SignUpDetailTicketTypeToken(SignUpDetailActivity activity) {
        this.activity = activity;
    }
}
