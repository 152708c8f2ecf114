package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * Reached through the callback that created it. It logs the tap and reloads the prop screen.
 */
class MyPropShopClickListener implements View.OnClickListener {
    final MyPropCallback parent;

    MyPropShopClickListener(MyPropCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("my_myprop_0");
        // The screen's reload: first page again, current filters (as its reload listener does).
        parent.activity.pageNum = 1;
        parent.activity.loadPropList(parent.activity.pageNum, parent.activity.stateId, parent.activity.typeId);
    }
}
