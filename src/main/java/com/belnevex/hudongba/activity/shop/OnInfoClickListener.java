/*
 * Routes the up and down arrows of an activity row in sort mode to the activity's move methods,
 * passing the row's index.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.MyShopHomePageActivityListAdapter;

/**
 * 排序模式下活动行的上移、下移图标
 */
class OnInfoClickListener implements MyShopHomePageActivityListAdapter.OnMoveClickListener {
    final MyShopHomePageActivity activity;

    OnInfoClickListener(MyShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoveClick(View moveUpIcon, int index) {
        // Only the iv_up id moves up; every other view id moves down.
        if (moveUpIcon.getId() == R.id.iv_up) {
            activity.moveItemUp(index);
        } else {
            activity.moveItemDown(index);
        }
    }
}
