/*
 * Page-change listener for a ViewPager that keeps a row of dot images in step with the selected
 * page. The selected page's dot gets the blue drawable and every other dot gets the faded one.
 */
package com.belnevex.hudongba.utils;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.belnevex.hudongba.R;

final class PageDotIndicatorListener implements ViewPager.OnPageChangeListener {
    final int dotCount;
    final ImageView[] dots;

    PageDotIndicatorListener(int dotCount, ImageView[] dots) {
        this.dotCount = dotCount;
        this.dots = dots;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // dots must hold at least dotCount entries, and position must be lower than that count, or
        // the array index throws.
        for (int i = 0; i < dotCount; i++) {
            dots[position].setBackgroundResource(R.drawable.home_dot_blue);
            if (position != i) {
                dots[i].setBackgroundResource(R.drawable.home_dot_trans_10);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
