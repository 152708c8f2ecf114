/*
 * Lights the indicator dot in the activity's dotViews that matches the selected banner page and
 * resets every other dot to the faded drawable.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.support.v4.view.ViewPager;

import com.belnevex.hudongba.R;

/**
 * banner小点
 */
class BannerDotPageListener implements ViewPager.OnPageChangeListener {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;

    BannerDotPageListener(CreationGroupPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 这个方法是在页面跳转完后调用
    @Override
    public void onPageSelected(int position) {
        // With no dots the modulo below would divide by zero, so nothing happens then.
        if (activity.dotViews.size() > 0) {
            // Wraps positions that run past the dot count: with 3 dots, page 7 lights dot 1.
            int newPosition = position % activity.dotViews.size();
            for (int i = 0; i < activity.dotViews.size(); i++) {
                activity.dotViews.get(i).setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            activity.dotViews.get(newPosition).setBackgroundResource(R.drawable.home_dot_blue);
        }
    }
}
