/*
 * A click listener whose onClick does nothing, so a view it is set on becomes clickable but
 * performs no action.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

/**
 * 空点击监听器
 */
class EmptyClickListener implements View.OnClickListener {

    final PartyJoinDetailsActivity activity;

    EmptyClickListener(PartyJoinDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
