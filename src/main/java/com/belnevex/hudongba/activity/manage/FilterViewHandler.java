/*
 * Main-thread handler that runs the filter panel's delayed steps. Message 1212 hides the container
 * and shows the tab bar again after the closing animation. Message 1213 passes the current
 * selections to the panel's listener.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FilterViewHandler extends Handler {
    final ScreenFilterView filterView;

    FilterViewHandler(ScreenFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212: // MSG_HIDE_DRAWER
                filterView.container.setVisibility(View.GONE);
                ((TabManageActivity) filterView.context).setTabBarVisible(true);
                break;
            case 1213: // MSG_SELECT_CONFIRM
                View v = (View) msg.obj;
                // The fields are read when the message arrives, not when confirm was tapped, and
                // setListener must have been called before this runs.
                filterView.listener.onClick(filterView.selectedCategoryName, filterView.selectedCategoryId, filterView.selectedFeeId, filterView.periodId);
                break;
            default:
                break;
        }
    }
}
