/*
 * Long-press listener that calls the poster activity's onSkipAction and returns false, so the long
 * press is reported as not consumed.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class PosterLongClickListener implements View.OnLongClickListener {
    final GroupPosterActivity activity;

    PosterLongClickListener(GroupPosterActivity groupPosterActivity) {
        activity = groupPosterActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.onSkipAction();
        return false;
    }
}
