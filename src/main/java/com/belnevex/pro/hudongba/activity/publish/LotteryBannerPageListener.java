/*
 * Highlights the dot that matches the selected poster page.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.support.v4.view.ViewPager;

import com.belnevex.hudongba.R;

class LotteryBannerPageListener implements ViewPager.OnPageChangeListener {

    final CreationLotteryPartyActivity host;

    LotteryBannerPageListener(CreationLotteryPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (this.host.posterDots.size() > 0) {
            // The index wraps, so page positions may run past the dot count. For example, position
            // 5 with 3 dots picks dot 2. With no dots, nothing happens.
            int currentIndex = position % this.host.posterDots.size();
            for (int i = 0; i < this.host.posterDots.size(); i++)
                this.host.posterDots.get(i).setBackgroundResource(R.drawable.home_dot_trans_10);
            this.host.posterDots.get(currentIndex).setBackgroundResource(R.drawable.home_dot_blue);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
