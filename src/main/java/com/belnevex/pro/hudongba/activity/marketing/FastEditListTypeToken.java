/*
 * Gson type token that captures the generic type List<FastEditBean>, so a JSON array can be
 * deserialized into that list; it also holds the activity passed in.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.google.gson.reflect.TypeToken;
import com.belnevex.pro.hudongba.entity.FastEditBean;

import java.util.List;

class FastEditListTypeToken extends TypeToken<List<FastEditBean>> {

    final ChangeImgOrTextActivity activity;

    FastEditListTypeToken(ChangeImgOrTextActivity changeImgOrTextActivity) {
        this.activity = changeImgOrTextActivity;
    }
}
