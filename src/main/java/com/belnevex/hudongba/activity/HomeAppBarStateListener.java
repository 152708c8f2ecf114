/*
 * Reacts to state changes of the home app bar by posting a RecordData event on EventBus and
 * toggling nested scrolling of tabScrollView. The event carries state in two string fields: title
 * is "1" only when expanded, name is "1" only when collapsed, and both are "0" in between. Nested
 * scrolling is off only in the collapsed state.
 */
package com.belnevex.hudongba.activity;

import android.support.design.widget.AppBarLayout;
import android.util.Log;

import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.view.xrecylerview.AppBarStateChangeListener;

import org.greenrobot.eventbus.EventBus;

class HomeAppBarStateListener extends AppBarStateChangeListener {
    final TabNewHomeActivity activity;

    HomeAppBarStateListener(final TabNewHomeActivity tabNewHomeActivity) {
        this.activity = tabNewHomeActivity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
        //此处对状态进行判断，并作相应处理
        Log.d("STATE", state.name());
        // A new RecordData is built for each change, so subscribers never share one mutated
        // instance across posts.
        RecordData record = new RecordData();
        if (state == AppBarStateChangeListener.State.EXPANDED) {
            //展开状态
            record.title = "1";
            record.name = "0";
            EventBus.getDefault().post(record);
            activity.tabScrollView.setNestedScrollingEnabled(true);
        } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
            //折叠状态
            record.title = "0";
            record.name = "1";
            EventBus.getDefault().post(record);
            activity.tabScrollView.setNestedScrollingEnabled(false);
        } else {
            //中间状态
            record.title = "0";
            record.name = "0";
            EventBus.getDefault().post(record);
            activity.tabScrollView.setNestedScrollingEnabled(true);
        }
    }
}
