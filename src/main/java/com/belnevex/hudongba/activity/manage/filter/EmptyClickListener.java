/*
 * Click listener that holds a PartyEditFragment reference but does nothing when its view is
 * clicked.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final PartyEditFragment fragment;

    EmptyClickListener(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
