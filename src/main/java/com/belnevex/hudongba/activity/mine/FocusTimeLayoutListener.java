/*
 * Builds the focus-time filter once the drawer has been laid out. On the first layout callback it
 * removes itself, then creates a TimeFilterFragment from the stored focus times, the current
 * timeId and the status bar height as top padding. It stores the fragment as the activity's
 * screenAdapter and puts it into drawer_content.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.cloudorder.TimeFilterFragment;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.Serializable;

/**
 * 关注时间布局回调
 */
class FocusTimeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FansListCallback fansCallback;

    FocusTimeLayoutListener(FansListCallback fansCallback) {
        this.fansCallback = fansCallback;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this run once; without it, every later layout pass
        // would build and replace the fragment again.
        fansCallback.activity.drawerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int layoutHeight = fansCallback.activity.drawerContent.getMeasuredHeight();  //布局view的高度
        int screen_height = HudongbaUtils.getScreenSize()[1];
        fansCallback.activity.focusCount = HudongbaUtils.getStatusBarHeight(fansCallback.activity);
        Bundle bundle = new Bundle();
        // focusTimes is cast to Serializable, so the list object it holds must implement that
        // interface or the cast throws.
        bundle.putSerializable("fansScreen", (Serializable) fansCallback.activity.focusTimes);
        bundle.putString("timeId", fansCallback.activity.timeId);
        bundle.putInt("paddingTop", fansCallback.activity.focusCount);
        fansCallback.activity.screenAdapter = new TimeFilterFragment();
        fansCallback.activity.screenAdapter.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, though the change can then be lost on restore.
        fansCallback.activity.getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fansCallback.activity.screenAdapter).commitAllowingStateLoss();
    }
}
