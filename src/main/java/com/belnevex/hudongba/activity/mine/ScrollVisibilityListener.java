/*
 * Toggles headerLayout as the template list scrolls. It is shown only while the first visible item
 * position is above 1.
 */
package com.belnevex.hudongba.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    final MassSmsTemplateActivity activity;

    ScrollVisibilityListener(MassSmsTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Nothing happens until the activity has assigned its layout manager.
        if (activity.layoutManager != null) {
            // For example, a first visible position of 2 shows the header, while 0 or 1 hides it.
            // The check runs on every scroll, so scrolling back up hides the header again.
            if (activity.layoutManager.findFirstVisibleItemPosition() > 1) {
                activity.headerLayout.setVisibility(View.VISIBLE);
            } else {
                activity.headerLayout.setVisibility(View.GONE);
            }
        }
    }
}
