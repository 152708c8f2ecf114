/*
 * One-shot pre-draw hook that sizes the poster image from its laid-out height and then starts
 * loading the invitation list.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class PosterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GroupPosterActivity activity;

    PosterPreDrawListener(GroupPosterActivity groupPosterActivity) {
        activity = groupPosterActivity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run once. For example, a height of 1000 px gives a
        // width of 619 px, with the fraction dropped by the int cast.
        activity.posterImage.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams layoutParams = activity.posterImage.getLayoutParams();
        layoutParams.width = (int) (((double) activity.posterImage.getHeight()) * 0.619d);
        activity.posterImage.setLayoutParams(layoutParams);
        activity.loadInvitationList();
        return true;
    }
}
