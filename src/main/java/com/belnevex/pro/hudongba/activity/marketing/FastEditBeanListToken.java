/*
 * Gson type token that carries the generic type List<FastEditBean>, so a JSON array can be parsed
 * into that list even though generic types are erased at runtime.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.google.gson.reflect.TypeToken;
import com.belnevex.pro.hudongba.entity.FastEditBean;

import java.util.List;

/** Holds type information for gson deserialization. */
class FastEditBeanListToken extends TypeToken<List<FastEditBean>> {
    final ChangeImgOrTextActivity activity;

    FastEditBeanListToken(ChangeImgOrTextActivity activityRef) {
        this.activity = activityRef;
    }
}
