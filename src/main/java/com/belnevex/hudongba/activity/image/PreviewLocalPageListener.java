/*
 * Page-change listener for PreviewLocalListActivity. It keeps the activity's title and
 * currentIndex in step with the selected page, which deleteCurrentImage relies on, and resets the
 * selected page's zoom.
 */
package com.belnevex.hudongba.activity.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.zoom.image.PhotoView;

class PreviewLocalPageListener implements ViewPager.OnPageChangeListener {

    final PreviewLocalListActivity activity;

    PreviewLocalPageListener(PreviewLocalListActivity localListActivity) {
        this.activity = localListActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.titleText.setText((position + 1) + "/" + activity.imagePaths.size());
        activity.currentIndex = position;
        // Finds the page through a view id equal to its position. A page not found this way, or
        // one without an iv_preview_image child, keeps its zoom.
        View v = activity.viewPager.findViewById(position);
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
