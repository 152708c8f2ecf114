/*
 * Reloads the FissionDataActivity join list when the drawer closes, so filter choices made inside
 * it take effect only then; the other drawer callbacks do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final FissionDataActivity activity;

    DrawerStateListener(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        //筛选条件变化后刷新
        activity.loadingLayout.setState(4);
        // The shared page counter goes back to 1 before the request, so loading starts again from
        // the first page with the current pay, check and search values.
        activity.pageIndex = 1;
        activity.loadJoinList(activity.promotionId, activity.pageIndex, activity.payStatus, activity.checkStatus, activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
