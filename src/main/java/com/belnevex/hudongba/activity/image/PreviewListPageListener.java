/*
 * Page-change listener for PreviewListActivity. On each selection it writes the "position/total"
 * title and the current index back into the activity, then resets the zoom of the page now shown.
 */
package com.belnevex.hudongba.activity.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.zoom.image.PhotoView;

class PreviewListPageListener implements ViewPager.OnPageChangeListener {

    final PreviewListActivity activity;

    PreviewListPageListener(PreviewListActivity listActivity) {
        this.activity = listActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // The title is 1-based: selecting position 2 with 5 paths shows "3/5".
        activity.titleView.setText((position + 1) + "/" + activity.paths.size());
        activity.currentIndex = position;
        // Looks the page up by a view id equal to its index; if no view carries that id, the zoom
        // reset is skipped.
        View v = activity.pager.findViewById(activity.currentIndex);
        if (v != null) {
            final PhotoView photoView = (PhotoView) v.findViewById(R.id.iv_preview_image);
            if (photoView != null) {
                photoView.setScale(1f, 0.0F, 0.0F);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
