/*
 * Keeps PosterPreviewActivity's shared selection fields in step with its ViewPager. On each page
 * change it updates the page counter title, the current index, and the selected poster's URL, id
 * and category.
 */
package com.belnevex.hudongba.activity.poster;

import android.support.v4.view.ViewPager;


class PosterPreviewPageListener implements ViewPager.OnPageChangeListener {
    private final PosterPreviewActivity activity;

    PosterPreviewPageListener(PosterPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The int addition happens before string concatenation and the position is zero-based. For
        // example, page 2 of 10 posters reads "3/10".
        activity.titleView.setText(position + 1 + "/" + activity.posterList.size());
        activity.currentIndex = position;
        activity.curUrl = activity.posterList.get(position).image_url;
        activity.imageId = activity.posterList.get(position).image_id;
        activity.imageType = activity.posterList.get(position).image_type_name;
        // A toast names the category only when a swipe crosses into a category different from the
        // last one announced.
        if (!activity.imageType.equals(activity.previewType)) {
            activity.showToast(activity.imageType + "分类", 1);
            activity.previewType = activity.imageType;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
