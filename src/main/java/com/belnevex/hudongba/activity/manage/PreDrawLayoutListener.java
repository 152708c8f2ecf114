/*
 * One-shot pre-draw hook that runs once the pager has a measured height. It sets the pager's width
 * to a 9:16 portrait ratio, records a scale factor against a 1280 dp reference height, and then
 * loads the templates.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.belnevex.hudongba.utils.HudongbaUtils;

class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final InvitationNewActivity outerActivity;

    PreDrawLayoutListener(InvitationNewActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the resize below does not run this again on the next pass.
        this.outerActivity.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams p = this.outerActivity.viewPager.getLayoutParams();
        // Example: a height of 1600 px gives a width of 900 px.
        p.width = this.outerActivity.viewPager.getHeight() * 9 / 16;


        this.outerActivity.density = (float) this.outerActivity.viewPager.getHeight() / HudongbaUtils.dp2px(this.outerActivity, 1280.0);

        this.outerActivity.viewPager.setLayoutParams(p);

        this.outerActivity.loadTemplates();
        return true;
    }
}
