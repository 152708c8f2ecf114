/*
 * Refreshes the preview activity's position title through showEmpty on every scroll callback of
 * its pager, not only when a page settles.
 */
package com.belnevex.hudongba.utils.photopicker;

import android.support.v4.view.ViewPager;

class PhotoPagerPageListener extends ViewPager.SimpleOnPageChangeListener {
    final PhotoPagerActivity activity;

    PhotoPagerPageListener(PhotoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.showEmpty();
    }
}
