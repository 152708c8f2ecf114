/*
 * Marks the indicator dot for the selected poster page by resetting every dot in dotViews to the
 * faint drawable and then giving the selected dot the blue one.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.belnevex.hudongba.R;

/**
 * 页码监听
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final CreationApplyPartyActivity activity;

    BannerPageChangeListener(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // 按指示点数量取余，避免数组越界
        if (activity.dotViews.size() > 0) {
            // With 3 dots, page 7 selects dot 7 % 3 = 1, so the pager can run past the dot count.
            int selectPosition = position % activity.dotViews.size();
            for (int i = 0; i < activity.dotViews.size(); i++) {
                activity.dotViews.get(i).setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            activity.dotViews.get(selectPosition).setBackgroundResource(R.drawable.home_dot_blue);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
