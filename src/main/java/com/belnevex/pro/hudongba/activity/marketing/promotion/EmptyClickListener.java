/*
 * A click listener whose onClick has an empty body, so clicks on the view it is attached to have
 * no effect.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

/**
 * 空的点击事件
 */
class EmptyClickListener implements View.OnClickListener {
    final PartyMenuListener fragment;

    EmptyClickListener(PartyMenuListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
