/*
 * Carries the generic type List<EditFormBean> to Gson through this subclass's type argument, which
 * erasure would otherwise lose.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.google.gson.reflect.TypeToken;
import com.belnevex.pro.hudongba.entity.EditFormBean;

import java.util.List;

class EditFormListTypeToken extends TypeToken<List<EditFormBean>> {
    final EditFormActivity activity;

    EditFormListTypeToken(EditFormActivity activity) {
        this.activity = activity;
    }
}
