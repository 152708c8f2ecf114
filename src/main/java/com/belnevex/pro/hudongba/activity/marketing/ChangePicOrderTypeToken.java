/*
 * Subclassing TypeToken keeps List<SortImageBean> readable at runtime, letting Gson deserialize a
 * JSON array into that list type.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.google.gson.reflect.TypeToken;
import com.belnevex.pro.hudongba.entity.SortImageBean;

import java.util.List;

class ChangePicOrderTypeToken extends TypeToken<List<SortImageBean>> {
    final ChangePicOrderActivity activity;

    ChangePicOrderTypeToken(ChangePicOrderActivity activity) {
        this.activity = activity;
    }
}
